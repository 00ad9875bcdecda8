// Stand-in for the Mapbox Maps SDK: the map's on-screen controls and its size.
package com.mapbox.mapboxsdk.maps;

public final class UiSettings {

    private final MapView mapView;

    UiSettings(MapView mapView) {
        this.mapView = mapView;
    }

    /** No compass is drawn here. */
    public void setCompassEnabled(boolean compassEnabled) {
    }

    public float getWidth() {
        return mapView.getWidth();
    }

    public float getHeight() {
        return mapView.getHeight();
    }
}
