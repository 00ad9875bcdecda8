/*
 * Test helper that wraps the dashboard's safe-zone tab for a signed-in user. Static device() and
 * fix() shape the shadow LocationManager before the tab opens. open() opens the tab through
 * DashboardTabs and pumps the test server until the list exists. The instance keeps the dashboard,
 * the fragment view and the map, and reads the camera, markers and list from them. click(),
 * openDetails() and answer() simulate taps and returned results, idling the main looper so their
 * effects apply before the caller asserts.
 */
package com.peldania.assist.fragments.maps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.peldania.assist.R;
import com.peldania.assist.activities.dashboard.DashboardActivity;
import com.peldania.assist.testing.DashboardTabs;
import com.peldania.assist.testing.TestServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;

/** The Dashboard's safe-zone tab, for a signed-in user (after TestServer.get()). */
public final class SafeZoneTab {

    public final DashboardActivity dashboard;
    public final View view;
    public final MapboxMap map;

    private SafeZoneTab(DashboardActivity dashboard) {
        this.dashboard = dashboard;
        // The fragment is looked up by its "Safe Zones" tag.
        view = dashboard.getSupportFragmentManager().findFragmentByTag("Safe Zones").getView();
        AtomicReference<MapboxMap> ready = new AtomicReference<>();
        ((MapView) view.findViewById(R.id.mapView)).getMapAsync(ready::set);
        // This needs getMapAsync to have called back by the time it returns, because the reference
        // is read straight away.
        map = ready.get();
    }

    public static ShadowLocationManager device() {
        return shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
    }

    /** Gives the GPS a last known fix here. */
    public static void fix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // The fix is stamped with the current time, so it counts as recent.
        fix.setTime(System.currentTimeMillis());
        device().setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Opens the tab; with wait, until the safe zones are shown. */
    public static SafeZoneTab open(boolean wait) {
        DashboardActivity dashboard = DashboardTabs.open(DashboardTabs.SAFE_ZONES);
        TestServer.pumpUntil(() -> {
            RecyclerView list = dashboard.findViewById(R.id.rvList);
            // Without wait, the helper returns as soon as the list view exists, even while no
            // adapter is set, as when location is off.
            return list != null && (!wait || list.getAdapter() != null);
        });
        return new SafeZoneTab(dashboard);
    }

    /** The list's header, then each row's name and distance. */
    public String listed() {
        // Pending main-thread work runs first, so the label and rows are current.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = view.findViewById(R.id.rvList);
        List<String> rows = new ArrayList<>();
        // A hidden list yields no rows. Each position is bound into a fresh holder of view type 0,
        // so every row is read whether or not it is laid out.
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(row, i);
            TextView distance = row.itemView.findViewById(R.id.tvSafeZoneDistance);
            rows.add(((TextView) row.itemView.findViewById(R.id.tvSafeZoneName)).getText()
                    + (distance.getVisibility() == View.VISIBLE ? " " + distance.getText() : ""));
        }
        // Yields, e.g., "1 Safe Zones Nearby: [Makati City General Hospital 517.68m]".
        return ((TextView) view.findViewById(R.id.tvNearbySafezonesLabel)).getText() + ": " + rows;
    }

    public String camera() {
        CameraPosition camera = map.getCameraPosition();
        // Four decimals and a whole-number zoom, e.g. "14.5560,121.0180 z16".
        return String.format("%.4f,%.4f z%.0f", camera.target.getLatitude(), camera.target.getLongitude(), camera.zoom);
    }

    /** The safe-zone markers' titles (the user's own marker left out). */
    public List<String> markers() {
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            if (!marker.getTitle().equals("You are here")) titles.add(marker.getTitle());
        }
        return titles;
    }

    /** Taps a view of the tab; returns the screen it starts for a result, if any. */
    public Intent click(int id) {
        // Advancing the looper clock two seconds first runs any delayed work posted before the
        // tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        view.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(dashboard).getNextStartedActivityForResult();
        // Null when the tap started no activity for a result.
        return started == null ? null : started.intent;
    }

    /** Taps the zone's marker, then its info window; returns the screen that starts. */
    public Intent openDetails(String zone) {
        for (Marker marker : map.getMarkers()) {
            if (!marker.getTitle().equals(zone)) continue;
            // Every marker with that title gets a down and up touch at its projected screen point,
            // 5 pixels higher, before the info window container is clicked.
            PointF at = map.getProjection().toScreenLocation(marker.getPosition());
            long now = SystemClock.uptimeMillis();
            View mapView = view.findViewById(R.id.mapView);
            mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y - 5, 0));
            mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at.x, at.y - 5, 0));
        }
        return click(R.id.containerInfo);
    }

    /** The started screen finishes with RESULT_OK and this data. */
    public void answer(Intent started, Intent data) {
        // The data may be null, as for the location settings screen.
        shadowOf(dashboard).receiveResult(started, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
