/*
 * Displays one place on a Mapbox map described by the launching intent's extras, with the address
 * as toolbar title. initContent lays the window out fullscreen and requests the map
 * asynchronously. Once the map is ready it gets a marker at the given coordinates carrying the
 * name and message, and the camera animates there at zoom 15. Tapping the marker selects it and
 * recentres on it. Each activity lifecycle callback shown, including low memory and state saving,
 * is forwarded to the MapView, which needs these calls to manage its resources.
 */
package com.peldania.assist.activities.map;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.peldania.assist.R;
import com.peldania.assist.activities.BaseActivity;

public class MapActivity extends BaseActivity implements MapboxMap.OnMarkerClickListener {

    /**
     * Null until onMapReady; only onMarkerClick reads it, and that listener is registered inside
     * onMapReady, so it is set by then.
     */
    private MapboxMap mapboxMap;

    @BindView(R.id.tvToolbarTitle) TextView tvToolbarTitle;
    @BindView(R.id.mapView)        MapView mapView;

    @Override
    protected void initContent() {
        // LAYOUT_FULLSCREEN lets content draw under the status bar, while LAYOUT_STABLE keeps the
        // layout insets fixed as system bars show or hide.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        loadMap();
    }

    @Override
    protected void onInitState(@Nullable Bundle savedInstanceState) {
        // MapView must get onCreate with the saved state before its other lifecycle calls.
        mapView.onCreate(savedInstanceState);
    }

    private void loadMap() {
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(MapboxMap mapboxMap) {
                MapActivity.this.mapboxMap = mapboxMap;

                mapboxMap.setOnMarkerClickListener(MapActivity.this);
                mapboxMap.getUiSettings().setCompassEnabled(false);

                Intent i = getIntent();
                // getDouble returns 0.0 for an absent key, so missing coordinates would place the
                // marker and camera at 0,0.
                String name = i.getExtras().getString("name");
                String message = i.getExtras().getString("message");
                double latitude = i.getExtras().getDouble("latitude");
                double longitude = i.getExtras().getDouble("longitude");
                String address = i.getExtras().getString("address");

                tvToolbarTitle.setText(address);

                LatLng markerLatLng = new LatLng(latitude, longitude);
                mapboxMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                        new CameraPosition.Builder()
                                .target(markerLatLng)
                                .zoom(15)
                                .build()));
                mapboxMap.addMarker(new MarkerOptions()
                        .position(markerLatLng)
                        .title(name)
                        .snippet(message));
            }
        });
    }

    @Override
    public boolean onMarkerClick(@NonNull Marker marker) {
        mapboxMap.selectMarker(marker);

        mapboxMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                .target(marker.getPosition())
                .zoom(15)
                .build()));

        // Returning true consumes the tap, so the map's default marker handling is skipped in
        // favour of the explicit selection above.
        return true;
    }

    @Override
    protected int getLayoutId() { return R.layout.activity_map; }

    @OnClick(R.id.containerBack)
    public void close(){ finish(); }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mapView.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
