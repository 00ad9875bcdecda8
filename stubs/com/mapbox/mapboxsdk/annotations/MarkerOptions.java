// Stand-in for the Mapbox Maps SDK: what a marker will show; each getMarker() makes a new marker.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

/**
 * getMarker() builds a fresh Marker from the stored fields on each call, throwing when no position
 * was set.
 */
public final class MarkerOptions {

    private LatLng position;
    private Icon icon;
    private String title;
    private String snippet;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions setIcon(Icon icon) {
        this.icon = icon;
        return this;
    }

    public Icon getIcon() {
        return icon;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public Marker getMarker() {
        if (position == null) {
            throw new IllegalStateException("Adding an invalid Marker to a Map. Missing the required position field.");
        }
        return new Marker(position, icon, title, snippet);
    }
}
