// Stand-in for Play services' Api: names a service (options of type O) for a GoogleApiClient.
package com.google.android.gms.common.api;

public final class Api<O> {
}
