// Stand-in for the Mapbox Maps SDK: makes marker icons from bitmap resources.
package com.mapbox.mapboxsdk.annotations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class IconFactory {

    private final Context context;

    private IconFactory(Context context) {
        this.context = context;
    }

    public static IconFactory getInstance(Context context) {
        // A new factory on each call, where Mapbox keeps one shared instance.
        return new IconFactory(context.getApplicationContext());
    }

    public Icon fromResource(int resourceId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        if (bitmap == null) {
            throw new IllegalArgumentException("Failed to decode image. The resource provided must be a Bitmap.");
        }
        return new Icon(bitmap);
    }
}
