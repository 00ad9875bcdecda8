package com.peldania.assist.fragments.maps;

import android.location.Location;

import com.mapbox.mapboxsdk.annotations.Marker;

/**
 * Holds the selected marker and the user's location. Both are null until they are set.
 */
public class MapSelection {

    private Marker selectedMarker;
    private Location userLocation;

    public Location getUserLocation() {
        return userLocation;
    }

    public Marker getSelectedMarker() {
        return selectedMarker;
    }

    public void setUserLocation(Location userLocation) {
        this.userLocation = userLocation;
    }

    public void setSelectedMarker(Marker selectedMarker) {
        this.selectedMarker = selectedMarker;
    }

}
