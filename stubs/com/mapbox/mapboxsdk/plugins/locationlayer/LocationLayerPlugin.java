// Stand-in for the Mapbox location-layer plugin (draws the user's position on a rendered map; there is no renderer here).
package com.mapbox.mapboxsdk.plugins.locationlayer;

public final class LocationLayerPlugin {

    /** Nothing to start: no layer is drawn. */
    public void onStart() {
    }
}
