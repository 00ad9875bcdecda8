// Stand-in for the Mapbox Maps SDK: the map's state (markers, camera, listeners) without a renderer; camera changes apply at once.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public final class MapboxMap {

    private static final double MAX_ZOOM = 25.5;

    private final MapView mapView;
    private final UiSettings uiSettings;
    private final Projection projection;
    private final List<Marker> markers = new ArrayList<>();
    private final List<OnCameraMoveListener> cameraMoveListeners = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(0, 0)).build();
    private LatLngBounds targetBounds;
    private double minZoom;
    private boolean notifying;
    private OnMarkerClickListener markerClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker selectedMarker;
    private View infoWindow;

    MapboxMap(MapView mapView) {
        this.mapView = mapView;
        uiSettings = new UiSettings(mapView);
        projection = new Projection(this, mapView);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public final CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public final void animateCamera(CameraUpdate update) {
        setCamera(update.getCameraPosition(this));
    }

    public final void animateCamera(CameraUpdate update, int durationMs) {
        setCamera(update.getCameraPosition(this));
    }

    public void setLatLngBoundsForCameraTarget(LatLngBounds latLngBounds) {
        targetBounds = latLngBounds;
    }

    public void setMinZoomPreference(double minZoom) {
        this.minZoom = minZoom;
    }

    public Marker addMarker(MarkerOptions markerOptions) {
        Marker marker = markerOptions.getMarker();
        markers.add(marker);
        return marker;
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public void clear() {
        deselectMarkers();
        markers.clear();
    }

    /** Shows the marker's info window over the map: the adapter's view, else its title and snippet. */
    public void selectMarker(Marker marker) {
        if (marker == selectedMarker) {
            return;
        }
        deselectMarkers();
        selectedMarker = marker;
        View window = infoWindowAdapter != null ? infoWindowAdapter.getInfoWindow(marker) : null;
        if (window == null && !(TextUtils.isEmpty(marker.getTitle()) && TextUtils.isEmpty(marker.getSnippet()))) {
            TextView text = new TextView(mapView.getContext());
            text.setText(TextUtils.isEmpty(marker.getSnippet()) ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
            window = text;
        }
        if (window != null) {
            infoWindow = window;
            // Added at the view's top-left corner here, where Mapbox places the window above the
            // marker.
            mapView.addView(window);
        }
    }

    private void deselectMarkers() {
        selectedMarker = null;
        if (infoWindow != null) {
            mapView.removeView(infoWindow);
            infoWindow = null;
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter infoWindowAdapter) {
        this.infoWindowAdapter = infoWindowAdapter;
    }

    public void addOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListeners.add(listener);
    }

    /** The view here is not dragged or flung, so no scroll or fling is ever reported. */
    public void addOnScrollListener(OnScrollListener listener) {
    }

    public void addOnFlingListener(OnFlingListener listener) {
    }

    /**
     * Moves the camera, holding the target inside the bounds and the zoom between the limits, then
     * tells the camera listeners; a move they make in answer is applied without telling them again.
     */
    void setCamera(CameraPosition position) {
        LatLng target = position.target;
        if (targetBounds != null) {
            target = new LatLng(
                    Math.max(targetBounds.getLatSouth(), Math.min(targetBounds.getLatNorth(), target.getLatitude())),
                    Math.max(targetBounds.getLonWest(), Math.min(targetBounds.getLonEast(), target.getLongitude())));
        }
        double zoom = Math.min(MAX_ZOOM, position.zoom);
        if (!(zoom >= minZoom)) {
            zoom = minZoom;
        }
        cameraPosition = new CameraPosition.Builder().target(target).zoom(zoom).build();
        if (!notifying) {
            notifying = true;
            try {
                for (OnCameraMoveListener listener : new ArrayList<>(cameraMoveListeners)) {
                    listener.onCameraMove();
                }
            } finally {
                notifying = false;
            }
        }
    }

    /**
     * A tap on the view: the topmost marker whose touch area (48 dp wide and tall, above its point)
     * holds the tap is clicked (the listener selects it); a tap elsewhere closes the info window.
     */
    void tap(PointF point) {
        // A fixed area here, where Mapbox sizes the touch area from the marker icon's bitmap.
        float half = 24 * mapView.getResources().getDisplayMetrics().density;
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            PointF at = projection.toScreenLocation(marker.getPosition());
            if (Math.abs(point.x - at.x) <= half && point.y <= at.y && point.y >= at.y - 2 * half) {
                if (markerClickListener != null) {
                    // The result is ignored and nothing is selected here, unlike Mapbox, which
                    // selects the marker when the listener returns false.
                    markerClickListener.onMarkerClick(marker);
                }
                return;
            }
        }
        deselectMarkers();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnScrollListener {
        void onScroll();
    }

    public interface OnFlingListener {
        void onFling();
    }
}
