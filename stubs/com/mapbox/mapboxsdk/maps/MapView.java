// Stand-in for the Mapbox Maps SDK: a plain view in place of the rendered map; taps click markers and drags move the camera.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

    private static final String STATE_CAMERA = "mapbox_camera";

    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private MapboxMap mapboxMap;
    private boolean ready;
    private boolean destroyed;
    private PointF touchDown;
    private PointF touchLast;
    private boolean dragging;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE8, 0xE4, 0xDC));
    }

    /** Makes the map (with the camera saved by onSaveInstanceState) and hands it over on the next main-loop turn. */
    public void onCreate(Bundle savedInstanceState) {
        mapboxMap = new MapboxMap(this);
        double[] camera = savedInstanceState != null ? savedInstanceState.getDoubleArray(STATE_CAMERA) : null;
        if (camera != null) {
            mapboxMap.setCamera(new CameraPosition.Builder().target(new LatLng(camera[0], camera[1])).zoom(camera[2]).build());
        }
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

    public void onSaveInstanceState(Bundle outState) {
        if (mapboxMap != null) {
            CameraPosition camera = mapboxMap.getCameraPosition();
            outState.putDoubleArray(STATE_CAMERA,
                    new double[] {camera.target.getLatitude(), camera.target.getLongitude(), camera.zoom});
        }
    }

    // Nothing is rendered, so there is nothing to start, pause or free.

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

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!ready || (touchDown == null && event.getActionMasked() != MotionEvent.ACTION_DOWN)) {
            return false;
        }
        PointF point = new PointF(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDown = point;
                touchLast = point;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging |= Math.hypot(point.x - touchDown.x, point.y - touchDown.y)
                        > ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (dragging) {
                    mapboxMap.scrollBy(point.x - touchLast.x, point.y - touchLast.y);
                    touchLast = point;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    mapboxMap.tap(point);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
