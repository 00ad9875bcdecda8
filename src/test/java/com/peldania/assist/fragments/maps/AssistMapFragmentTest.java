/*
 * Tests the dashboard's safe-zone map through SafeZoneTab: markers and their icons, the nearby
 * list and its distances, camera moves, the details screen, category and supply filters, the city
 * filter, and loading once location is turned on. The filter screens are never run: the tests
 * click the trigger view, then answer the intent it started with a hand-built result.
 */
package com.peldania.assist.fragments.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.peldania.assist.R;
import com.peldania.assist.activities.safezone.SafeZoneDetailsActivity;
import com.peldania.assist.data.repository.category.CategoryImpl;
import com.peldania.assist.data.repository.supply.SupplyImpl;
import com.peldania.assist.http.models.response.SafeZoneResponse;
import com.peldania.assist.object.City;
import com.peldania.assist.testing.DashboardTabs;
import com.peldania.assist.testing.TestServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssistMapFragmentTest {

    @Before
    public void setUp() {
        TestServer.get();
        // Signing in needs the server from TestServer.get(), so the order of these two calls
        // matters.
        DashboardTabs.signIn();
    }

    @Test
    public void zonesShowAsMarkersAndNearbyOnesListedNearestFirst() {
        // The fix must exist before open, because the tab reads the last known location when it
        // loads.
        SafeZoneTab.fix(14.5560, 121.0180);
        SafeZoneTab tab = SafeZoneTab.open(true);
        assertEquals("Hospital", new CategoryImpl().findCategoryByID(3).getName());
        // Opening the tab also fills the local category and supply stores, where id 3 is
        // "Hospital" and 4 supplies are kept.
        assertEquals(4, new SupplyImpl().size());

        List<String> icons = new ArrayList<>();
        for (Marker marker : tab.map.getMarkers()) {
            // The resource name comes from the bitmap's shadow, which records the drawable id the
            // bitmap was created from.
            icons.add(tab.dashboard.getResources().getResourceEntryName(shadowOf(marker.getIcon().getBitmap()).getCreatedFromResId()));
        }
        // The user's marker comes first, then one gray icon per zone, 8 zones in all.
        assertEquals("[user_location, evacuation_gray, hospital_gray, evacuation_gray, clinic_gray, temporary_gray, "
                + "evacuation_gray, temporary_gray, temporary_gray]", icons.toString());
        assertEquals("14.5560,121.0180 z16", tab.camera());
        // Only 4 of the 8 zones are listed, nearest first; distances show in metres under 1 km
        // (517.68m) and in kilometres above (3.23km).
        assertEquals("4 Safe Zones Nearby: [Makati City General Hospital 517.68m, Mandaluyong Sports Complex 3.23km, "
                + "Fort Covered Court 3.53km, Pasig Community Clinic 7.58km]", tab.listed());

        // A row moves the camera to its zone, "my location" back to the user.
        RecyclerView list = tab.view.findViewById(R.id.rvList);
        // Row 1 is Mandaluyong Sports Complex, so the camera moves to its coordinates at the same
        // zoom.
        list.getChildAt(1).performClick();
        assertEquals("14.5786,121.0359 z16", tab.camera());
        tab.click(R.id.fabMyLocation);
        assertEquals("14.5560,121.0180 z16", tab.camera());

        // A tapped marker opens its info window, which opens the zone's details.
        Intent details = tab.openDetails("Makati City General Hospital");
        assertEquals(SafeZoneDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Makati City General Hospital",
                new Gson().fromJson(details.getStringExtra("safe_zone"), SafeZoneResponse.class).getName());
    }

    /** Chooses these ids (the rest 0) on the category filter screen. */
    private static void filter(SafeZoneTab tab, int[] categories, int[] supplies) {
        // Unused slots in the fixed-length arrays are 0, e.g. {3, 0, 0, 0} chooses only category
        // 3.
        tab.answer(tab.click(R.id.containerFilter), new Intent().putExtra("categories", categories).putExtra("supplies", supplies));
    }

    /** Chooses this city on the city filter screen. */
    private static void city(SafeZoneTab tab, int id, String name) {
        City city = new City();
        city.setId(id);
        city.setName(name);
        // The city screen's result carries the City as JSON under "city".
        tab.answer(tab.click(R.id.etSearch), new Intent().putExtra("city", new Gson().toJson(city)));
    }

    @Test
    public void filtersNarrowTheZonesAndAWiderOneStartsAgainFromAll() {
        SafeZoneTab.fix(14.5560, 121.0180);
        SafeZoneTab tab = SafeZoneTab.open(true);
        // Category 3 alone leaves only the hospital.
        filter(tab, new int[] {3, 0, 0, 0}, new int[] {0, 0, 0, 0});
        assertEquals("[Makati City General Hospital]", tab.markers().toString());
        assertEquals("1 Safe Zones Nearby: [Makati City General Hospital 517.68m]", tab.listed());
        // A wider choice is applied to all zones, a narrower one to those shown.
        filter(tab, new int[] {3, 4, 0, 0}, new int[] {0, 0, 0, 0});
        assertEquals("[Makati City General Hospital, Pasig Community Clinic]", tab.markers().toString());
        filter(tab, new int[] {4, 0, 0, 0}, new int[] {0, 0, 0, 0});
        assertEquals("[Pasig Community Clinic]", tab.markers().toString());
        // A zone shows when its category or any of its supplies is chosen.
        filter(tab, new int[] {4, 0, 0, 0}, new int[] {3, 0, 0, 0});
        assertEquals("[Makati City General Hospital, Mandaluyong Sports Complex, Pasig Community Clinic, "
                + "Antipolo Evacuation Center]", tab.markers().toString());

        // ✕ clears every filter; a city then narrows, and a category choice keeps the city.
        tab.click(R.id.ivDelete);
        // Clearing restores all 8 zones.
        assertEquals(8, tab.markers().size());
        city(tab, 2, "Taguig");
        // City id 2, Taguig, leaves only Fort Covered Court.
        assertEquals("[Fort Covered Court]", tab.markers().toString());
        filter(tab, new int[] {2, 0, 0, 0}, new int[] {0, 0, 0, 0});
        // Category 2 is applied within the city, so the same single zone remains.
        assertEquals("[Fort Covered Court]", tab.markers().toString());
        // Another city replaces the first, the categories kept, and later choices keep it.
        city(tab, 3, "Mandaluyong");
        assertEquals("[Mandaluyong Sports Complex]", tab.markers().toString());
        filter(tab, new int[] {2, 0, 0, 0}, new int[] {0, 0, 0, 0});
        assertEquals("[Mandaluyong Sports Complex]", tab.markers().toString());
    }

    @Test
    public void turningOnLocationInTheSettingsItOpensLoadsTheZones() {
        SafeZoneTab.device().setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        SafeZoneTab.device().setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        SafeZoneTab tab = SafeZoneTab.open(false);
        // With both providers off, opening the tab starts the system location settings screen for
        // a result.
        Intent settings = shadowOf(tab.dashboard).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // No location means no nearby list, so the adapter is never set.
        assertNull(((RecyclerView) tab.view.findViewById(R.id.rvList)).getAdapter());
        // A city can be chosen and cleared before there is a location.
        city(tab, 2, "Taguig");
        tab.click(R.id.ivDelete);

        SafeZoneTab.device().setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        SafeZoneTab.fix(14.5560, 121.0180);
        // Answering the settings screen with null data, after GPS is back on with a fix, makes the
        // tab load its zones.
        tab.answer(settings, null);
        TestServer.pumpUntil(() -> ((RecyclerView) tab.view.findViewById(R.id.rvList)).getAdapter() != null);
        // The camera centres on the new fix, and all 8 markers appear.
        assertEquals("14.5560,121.0180 z16", tab.camera());
        assertEquals(8, tab.markers().size());
    }
}
