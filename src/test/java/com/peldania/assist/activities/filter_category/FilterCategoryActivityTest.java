/*
 * Checks how the safe-zone category filter narrows and restores the map. The test signs in, fixes
 * the location, and opens the Safe Zone tab; then it opens the filter screen from the tab, toggles
 * tiles by their labels, and passes the screen's result back to the tab. The tab's markers and
 * nearby list are checked after each round, and a choice that leaves no tile selected is refused
 * with a dialog and no result.
 */
package com.peldania.assist.activities.filter_category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldania.assist.R;
import com.peldania.assist.fragments.maps.SafeZoneTab;
import com.peldania.assist.testing.DashboardTabs;
import com.peldania.assist.testing.TestServer;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FilterCategoryActivityTest {

    /**
     * The eight tile containers; tap reads each tile's label from its child at index 2.
     */
    private static final int[] TILES = {R.id.containerEvacuationCenter, R.id.containerHospital, R.id.containerClinic,
            R.id.containerTemporary, R.id.containerFoodAndWater, R.id.containerFirstAid, R.id.containerBlanket,
            R.id.containerElectricity};

    private FilterCategoryActivity screen;

    /**
     * Each click toggles a tile, so naming a chosen tile clears it and naming a cleared one
     * chooses it; names that match no label are ignored.
     */
    private void tap(String... names) {
        for (int id : TILES) {
            ViewGroup tile = screen.findViewById(id);
            if (Arrays.asList(names).contains(((TextView) tile.getChildAt(2)).getText().toString())) tile.performClick();
        }
    }

    /** Opens the filter from the map, taps these tiles and filters; returns the screen's result. */
    private Intent filter(SafeZoneTab tab, String... names) {
        // tab.click returns the intent the tap started.
        Intent started = tab.click(R.id.containerFilter);
        screen = Robolectric.buildActivity(FilterCategoryActivity.class, started).setup().get();
        tap(names);
        screen.findViewById(R.id.bFilterSafeZone).performClick();
        Intent result = shadowOf(screen).getResultIntent();
        // A refused choice sets no result, so nothing is passed back and the tab keeps its last
        // filter.
        if (result != null) tab.answer(started, result);
        return result;
    }

    @Test
    public void chosenTilesNarrowTheZonesAndChoosingAllShowsThemAgain() {
        TestServer.get();
        DashboardTabs.signIn();
        // Pins the device position so the listed distances are fixed.
        SafeZoneTab.fix(14.5560, 121.0180);
        // The second visit to the tab syncs the categories and supplies again.
        SafeZoneTab.open(true);
        SafeZoneTab tab = SafeZoneTab.open(true);

        // At first every tile is chosen; the user keeps Hospital and Clinic.
        filter(tab, "Temporary Shelter", "Evacuation Center", "Food & Water", "Blankets", "First Aid", "Electricity");
        // Only the hospital and clinic markers remain.
        assertEquals("[Makati City General Hospital, Pasig Community Clinic]", tab.markers().toString());
        assertEquals("2 Safe Zones Nearby: [Makati City General Hospital 517.68m, Pasig Community Clinic 7.58km]", tab.listed());

        // The screen shows that choice again (untapping it leaves none), and refuses none.
        assertEquals(null, filter(tab, "Hospital", "Clinic"));
        assertEquals(screen.getString(R.string.message_no_filter_found),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());
        // The refused screen stays open on its dialog.
        assertFalse(screen.isFinishing());

        // Tapping the same six again chooses every tile, so all eight markers return.
        filter(tab, "Temporary Shelter", "Evacuation Center", "Food & Water", "Blankets", "First Aid", "Electricity");
        assertEquals(8, tab.markers().size());
        assertEquals("4 Safe Zones Nearby: [Makati City General Hospital 517.68m, Mandaluyong Sports Complex 3.23km, "
                + "Fort Covered Court 3.53km, Pasig Community Clinic 7.58km]", tab.listed());
    }
}
