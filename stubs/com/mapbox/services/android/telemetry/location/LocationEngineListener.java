// Stand-in for Mapbox telemetry's location engine: told when the engine connects and when a fix arrives.
package com.mapbox.services.android.telemetry.location;

import android.location.Location;

public interface LocationEngineListener {
    void onConnected();

    void onLocationChanged(Location location);
}
