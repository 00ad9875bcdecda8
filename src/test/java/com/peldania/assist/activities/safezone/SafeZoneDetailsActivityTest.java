/*
 * Follows a safe zone from the dashboard's map tab into its details screen and back. A signed-in
 * dashboard with a fixed location opens the tab, whose details intent for one named zone builds
 * SafeZoneDetailsActivity. The details screen's text fields, icon, first contact and supply
 * checkboxes are checked, then the directions intent. The hotlines link must finish the screen,
 * and once its result is handed back to the tab the dashboard shows its Hotlines tab.
 */
package com.peldania.assist.activities.safezone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.peldania.assist.R;
import com.peldania.assist.fragments.maps.SafeZoneTab;
import com.peldania.assist.testing.DashboardTabs;
import com.peldania.assist.testing.TestServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SafeZoneDetailsActivityTest {

    /**
     * Reads a TextView's text as a String, since getText can return a styled CharSequence.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aZoneShowsItsDetailsAndLeadsToDirectionsOrTheHotlines() {
        TestServer.get();
        DashboardTabs.signIn();
        SafeZoneTab.fix(14.5560, 121.0180);
        SafeZoneTab tab = SafeZoneTab.open(true);
        Intent started = tab.openDetails("Makati City General Hospital");
        SafeZoneDetailsActivity details = Robolectric.buildActivity(SafeZoneDetailsActivity.class, started).setup().get();

        // Joining every field with separators into one string lets a single failure show all the
        // values at once.
        assertEquals("Hospital | Makati City General Hospital | Amorsolo Street, Makati | Emergency room open. | "
                + "Northwind Holdings | Dr. Ramon Uy | 14.5594, 121.0147", String.join(" | ", text(details, R.id.tvToolbarTitle),
                text(details, R.id.tvSafeZoneName), text(details, R.id.tvSafeZoneAddress), text(details, R.id.tvSafeZoneInformation),
                text(details, R.id.tvSafeLeadCompany), text(details, R.id.tvSafeZonePersonInCharge),
                text(details, R.id.tvSafeZoneLatitude) + ", " + text(details, R.id.tvSafeZoneLongitude)));
        // getCreatedFromResId names the drawable resource the icon was loaded from, so the zone
        // type's image is checked by id.
        assertEquals(R.drawable.square_hospital_gray,
                shadowOf(((ImageView) details.findViewById(R.id.ivSafeZone)).getDrawable()).getCreatedFromResId());
        // Only the first child of the contacts container is checked, which holds the hotline
        // number.
        assertEquals("(02) 8888 8999", ((TextView) ((ViewGroup) details.findViewById(R.id.containerContacts)).getChildAt(0)).getText());
        ViewGroup supplies = details.findViewById(R.id.containerSupplies);
        List<String> ticked = new ArrayList<>();
        for (int i = 0; i < supplies.getChildCount(); i++) {
            CheckBox supply = (CheckBox) supplies.getChildAt(i);
            // Each box becomes a marked label, so the order of the supplies and their ticked state
            // are compared in one string.
            ticked.add((supply.isChecked() ? "[x] " : "[ ] ") + supply.getText());
        }
        assertEquals("[[ ] Food & Water, [ ] Blankets, [x] First Aid, [x] Electricity]", ticked.toString());

        details.findViewById(R.id.bNavigate).performClick();
        Intent directions = shadowOf(details).getNextStartedActivity();
        // Action and data are joined so both appear in one comparison: a view intent for walking
        // directions to the zone's coordinates.
        assertEquals(Intent.ACTION_VIEW + " http://maps.google.com/maps?daddr=14.5594,121.0147&dirflg=w",
                directions.getAction() + " " + directions.getData());

        // The hotlines link closes the details and the Dashboard shows its Hotlines tab.
        shadowOf(Looper.getMainLooper()).idle();
        details.findViewById(R.id.containerHotLines).performClick();
        assertTrue(details.isFinishing());
        // Hands the finished screen's result, with null data, back to the tab as Android would on
        // return.
        tab.answer(started, null);
        assertEquals(DashboardTabs.HOTLINES,
                ((BottomNavigationViewEx) tab.dashboard.findViewById(R.id.bottomNavigationView)).getCurrentItem());
        // The Hotlines fragment must be both selected in the bottom bar and visible.
        assertTrue(tab.dashboard.getSupportFragmentManager().findFragmentByTag("Hotlines").isVisible());
    }
}
