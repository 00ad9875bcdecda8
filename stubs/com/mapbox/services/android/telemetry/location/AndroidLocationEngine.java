// Stand-in for Mapbox telemetry's location engine: answers from Android's LocationManager (which Robolectric drives).
package com.mapbox.services.android.telemetry.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

@SuppressLint("MissingPermission")
public class AndroidLocationEngine extends LocationEngine implements LocationListener {

    private final LocationManager locationManager;

    public AndroidLocationEngine(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** A new engine each time (not one for the process), so it always reads the current application's LocationManager. */
    public static synchronized LocationEngine getLocationEngine(Context context) {
        return new AndroidLocationEngine(context.getApplicationContext());
    }

    @Override
    public void activate() {
        for (LocationEngineListener listener : locationListeners) {
            listener.onConnected();
        }
    }

    @Override
    public void deactivate() {
        locationManager.removeUpdates(this);
    }

    @Override
    public Location getLastLocation() {
        return locationManager.getLastKnownLocation(provider());
    }

    /** Fixes arrive on the calling thread's looper. */
    @Override
    public void requestLocationUpdates() {
        locationManager.requestLocationUpdates(provider(), 0, 0, this);
    }

    @Override
    public void onLocationChanged(Location location) {
        for (LocationEngineListener listener : locationListeners) {
            listener.onLocationChanged(location);
        }
    }

    /** Priority 3 (high accuracy) uses GPS, 1 and 2 the network, 0 (no power) only others' fixes. */
    private String provider() {
        if (priority == 3) {
            return LocationManager.GPS_PROVIDER;
        }
        return priority > 0 ? LocationManager.NETWORK_PROVIDER : LocationManager.PASSIVE_PROVIDER;
    }
}
