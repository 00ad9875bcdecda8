// Stand-in for the Places current-place filter: the app passes none.
package com.google.android.gms.location.places;

public final class PlaceFilter {
}
