// Stand-in for the Mapbox Maps SDK: builds camera changes.
package com.mapbox.mapboxsdk.camera;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.Projection;

/**
 * Each update is a lambda that computes its CameraPosition when applied, from the map's projection
 * and size at that moment.
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return map -> cameraPosition;
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, double zoom) {
        return map -> new CameraPosition.Builder().target(latLng).zoom(zoom).build();
    }

    /** Centres the box and zooms so that it just fits the view less the padding (in pixels). */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return map -> {
            Projection projection = map.getProjection();
            PointF ne = projection.toScreenLocation(new LatLng(bounds.getLatNorth(), bounds.getLonEast()));
            PointF sw = projection.toScreenLocation(new LatLng(bounds.getLatSouth(), bounds.getLonWest()));
            double scale = Math.min((map.getUiSettings().getWidth() - 2 * padding) / (ne.x - sw.x),
                    (map.getUiSettings().getHeight() - 2 * padding) / (sw.y - ne.y));
            return new CameraPosition.Builder()
                    .target(projection.fromScreenLocation(new PointF((ne.x + sw.x) / 2, (ne.y + sw.y) / 2)))
                    .zoom(map.getCameraPosition().zoom + Math.log(scale) / Math.log(2))
                    .build();
        };
    }
}
