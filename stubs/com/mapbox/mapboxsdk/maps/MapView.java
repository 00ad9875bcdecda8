// Stand-in for the Mapbox Maps SDK: a plain view in place of the rendered map; taps click markers.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private MapboxMap mapboxMap;
    private boolean ready;
    private boolean destroyed;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE8, 0xE4, 0xDC));
    }

    /** Makes the map and hands it over on the next main-loop turn. */
    public void onCreate(Bundle savedInstanceState) {
        mapboxMap = new MapboxMap(this);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) {
                ready = true;
                for (OnMapReadyCallback callback : new ArrayList<>(waiting)) {
                    callback.onMapReady(mapboxMap);
                }
                waiting.clear();
            }
        });
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (ready) {
            callback.onMapReady(mapboxMap);
        } else {
            waiting.add(callback);
        }
    }

    // Nothing is rendered, so there is nothing to save, start, pause or free.

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
        destroyed = true;
        waiting.clear();
    }

    /** A tap (down, then up) is passed to the map. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (ready && event.getActionMasked() == MotionEvent.ACTION_UP) {
            mapboxMap.tap(new PointF(event.getX(), event.getY()));
        }
        // Touches are taken only once the map is ready, and only taps act; Mapbox also pans and
        // zooms on gestures.
        return ready;
    }
}
