// Stand-in for the Mapbox Maps SDK: the four corners of the map's view and their bounds.
package com.mapbox.mapboxsdk.geometry;

/**
 * No latLngBounds field here, unlike Mapbox's VisibleRegion.
 */
public class VisibleRegion {

    public final LatLng farLeft;
    public final LatLng farRight;
    public final LatLng nearLeft;
    public final LatLng nearRight;

    public VisibleRegion(LatLng farLeft, LatLng farRight, LatLng nearLeft, LatLng nearRight) {
        this.farLeft = farLeft;
        this.farRight = farRight;
        this.nearLeft = nearLeft;
        this.nearRight = nearRight;
    }
}
