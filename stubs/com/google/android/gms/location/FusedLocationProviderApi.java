// Stand-in for Play services' fused location provider, on Android's LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/** The last location is the newer of the GPS and network last known fixes; updates come from both providers. */
public class FusedLocationProviderApi {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();

    FusedLocationProviderApi() {
    }

    /**
     * Does not require a connected client; the library throws IllegalStateException when it is
     * not.
     */
    public Location getLastLocation(GoogleApiClient client) {
        return lastLocation(client.getContext());
    }

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                                       LocationListener listener) {
        removeLocationUpdates(client, listener);
        android.location.LocationListener forward = listener::onLocationChanged;
        listeners.put(listener, forward);
        for (String provider : PROVIDERS) {
            // Each fix from either provider is forwarded as is, with no fusing of the two streams
            // as the library does.
            manager(client.getContext()).requestLocationUpdates(provider, request.toAndroid(),
                    client.getContext().getMainExecutor(), forward);
        }
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener forward = listeners.remove(listener);
        if (forward != null) {
            manager(client.getContext()).removeUpdates(forward);
        }
    }

    static Location lastLocation(Context context) {
        Location newest = null;
        for (String provider : PROVIDERS) {
            Location fix = manager(context).getLastKnownLocation(provider);
            if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
                newest = fix;
            }
        }
        return newest;
    }

    private static LocationManager manager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
}
