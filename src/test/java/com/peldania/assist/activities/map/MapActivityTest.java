/*
 * Opens the map from an incident row on the dashboard and checks its marker, title and camera. A
 * dashboard built for the logged-in user is switched to the employees list, and the location area
 * of its second row is tapped. The intent started by that tap builds a fresh MapActivity, whose
 * MapboxMap is delivered asynchronously and pumped until a marker exists.
 */
package com.peldania.assist.activities.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.peldania.assist.R;
import com.peldania.assist.activities.dashboard.DashboardActivity;
import com.peldania.assist.testing.Screens;
import com.peldania.assist.testing.TestServer;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    @Before
    public void setUp() {
        TestServer.get();
    }


    @Test
    public void anIncidentsLocationShowsOneMarkerThere() {
        DashboardActivity dashboard = Screens.dashboard("jose.reyes").get();
        dashboard.findViewById(R.id.rbEmployees).performClick();
        RecyclerView list = dashboard.findViewById(R.id.recyclerView);
        // The rows come from the test server, so the list is pumped until all four are loaded
        // before row index 1 is touched.
        TestServer.pumpUntil(() -> list.getAdapter().getItemCount() == 4);
        Screens.row(list, 1).findViewById(R.id.containerLocation).performClick();

        Intent next = shadowOf(dashboard).getNextStartedActivity();
        MapActivity map = Robolectric.buildActivity(MapActivity.class, next).setup().get();
        // The map callback runs later, so an AtomicReference lets the lambda publish the map to
        // the polling condition.
        AtomicReference<MapboxMap> ready = new AtomicReference<>();
        ((MapView) map.findViewById(R.id.mapView)).getMapAsync(ready::set);
        // Both conditions are needed because the map can be ready before its markers are added.
        TestServer.pumpUntil(() -> ready.get() != null && !ready.get().getMarkers().isEmpty());

        List<Marker> markers = ready.get().getMarkers();
        assertEquals(1, markers.size());
        assertEquals(14.5764, markers.get(0).getPosition().getLatitude(), 1e-6);
        assertEquals(121.0851, markers.get(0).getPosition().getLongitude(), 1e-6);
        assertEquals("Ben Lim", markers.get(0).getTitle());
        assertEquals("Water rising along C5 Road.", markers.get(0).getSnippet());
        assertEquals("C5 Road, Pasig City", ((TextView) map.findViewById(R.id.tvToolbarTitle)).getText().toString());
        // A delta of 0 requires the zoom to be exactly 15.
        assertEquals(15, ready.get().getCameraPosition().zoom, 0);
    }
}
