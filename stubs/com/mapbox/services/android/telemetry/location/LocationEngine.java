// Stand-in for Mapbox telemetry's location engine: a source of location fixes with listeners.
package com.mapbox.services.android.telemetry.location;

import android.location.Location;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class LocationEngine {

    protected CopyOnWriteArrayList<LocationEngineListener> locationListeners = new CopyOnWriteArrayList<>();

    public abstract void activate();

    public abstract void deactivate();

    public abstract Location getLastLocation();

    public abstract void requestLocationUpdates();

    /** Fixes always come from the GPS (the app asks only for high accuracy). */
    public void setPriority(int priority) {
    }

    public void addLocationEngineListener(LocationEngineListener listener) {
        locationListeners.addIfAbsent(listener);
    }
}
