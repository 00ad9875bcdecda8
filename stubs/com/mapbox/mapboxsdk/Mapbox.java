// Stand-in for the Mapbox Maps SDK (a native renderer, not rebuilt): the SDK entry point; no tiles are fetched here, so the token is not used.
package com.mapbox.mapboxsdk;

import android.content.Context;

public final class Mapbox {

    private static Mapbox instance;

    private Mapbox() {
    }

    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        if (instance == null) {
            instance = new Mapbox();
        }
        return instance;
    }
}
