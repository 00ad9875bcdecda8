// Stand-in for the Mapbox Maps SDK: map options; the only one used styles the my-location dot, which nothing draws here.
package com.mapbox.mapboxsdk.maps;

import android.graphics.drawable.Drawable;

public class MapboxMapOptions {

    public MapboxMapOptions myLocationBackgroundDrawable(Drawable myLocationBackgroundDrawable) {
        return this;
    }
}
