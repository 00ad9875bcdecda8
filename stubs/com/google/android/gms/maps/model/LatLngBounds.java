// Stand-in for the Google Maps LatLngBounds value class, only passed on here (as an unused Places bias).
package com.google.android.gms.maps.model;

public final class LatLngBounds {
}
