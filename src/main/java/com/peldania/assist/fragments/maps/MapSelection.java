package com.peldania.assist.fragments.maps;

import android.location.Location;

import com.mapbox.mapboxsdk.annotations.Marker;

/**
 * Holds the user's marker and location. Both are null until they are set.
 */
public class MapSelection {

    private Marker userMarker;
    private Location userLocation;

    public Location getUserLocation() {
        return userLocation;
    }

    public Marker getUserMarker() {
        return userMarker;
    }

    public void setUserLocation(Location userLocation) {
        this.userLocation = userLocation;
    }

    public void setUserMarker(Marker userMarker) {
        this.userMarker = userMarker;
    }

}
