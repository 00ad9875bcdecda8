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

    private AndroidLocationEngine(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** A new engine each time (not one for the process), so it always reads the current application's LocationManager. */
    public static LocationEngine getLocationEngine(Context context) {
        return new AndroidLocationEngine(context.getApplicationContext());
    }

    /**
     * Nothing happens here and listeners never get onConnected(), where Mapbox's engine calls it
     * on activation.
     */
    @Override
    public void activate() {
    }

    @Override
    public void deactivate() {
        locationManager.removeUpdates(this);
    }

    @Override
    public Location getLastLocation() {
        return locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }

    /** Fixes arrive on the calling thread's looper. */
    @Override
    public void requestLocationUpdates() {
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
    }

    @Override
    public void onLocationChanged(Location location) {
        for (LocationEngineListener listener : locationListeners) {
            listener.onLocationChanged(location);
        }
    }
}
