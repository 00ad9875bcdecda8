// Stand-in for the Mapbox Maps SDK: converts between the view's pixels and places (Web Mercator, 512-dp tiles).
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.VisibleRegion;

/**
 * x() and y() turn a place into world fractions from 0 to 1, scaled by worldSize and offset from
 * the camera target at the view centre; fromScreenLocation inverts it.
 */
public class Projection {

    private final MapboxMap map;
    private final MapView mapView;

    Projection(MapboxMap map, MapView mapView) {
        this.map = map;
        this.mapView = mapView;
    }

    public PointF toScreenLocation(LatLng location) {
        CameraPosition camera = map.getCameraPosition();
        double size = worldSize(camera.zoom);
        return new PointF(
                (float) ((x(location.getLongitude()) - x(camera.target.getLongitude())) * size + mapView.getWidth() / 2.0),
                (float) ((y(location.getLatitude()) - y(camera.target.getLatitude())) * size + mapView.getHeight() / 2.0));
    }

    public LatLng fromScreenLocation(PointF point) {
        CameraPosition camera = map.getCameraPosition();
        double size = worldSize(camera.zoom);
        double x = x(camera.target.getLongitude()) + (point.x - mapView.getWidth() / 2.0) / size;
        double y = y(camera.target.getLatitude()) + (point.y - mapView.getHeight() / 2.0) / size;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }

    public VisibleRegion getVisibleRegion() {
        float width = mapView.getWidth();
        float height = mapView.getHeight();
        return new VisibleRegion(fromScreenLocation(new PointF(0, 0)), fromScreenLocation(new PointF(width, 0)),
                fromScreenLocation(new PointF(0, height)), fromScreenLocation(new PointF(width, height)));
    }

    /** The world's width in pixels at this zoom. */
    private double worldSize(double zoom) {
        return 512 * Math.pow(2, zoom) * mapView.getResources().getDisplayMetrics().density;
    }

    private static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
