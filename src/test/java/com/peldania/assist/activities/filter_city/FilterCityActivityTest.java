/*
 * Tests the city filter reached from the Safe Zone tab's search field. It waits for the city list
 * to load, narrows it by typing, picks a city, and hands the result back to the tab. The tab's
 * field, markers, list and camera are checked, then the delete icon clears the filter and the map
 * must return to the fixed position.
 */
package com.peldania.assist.activities.filter_city;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peldania.assist.R;
import com.peldania.assist.activities.filter_category.FilterCategoryActivity;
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
public class FilterCityActivityTest {

    /**
     * Assigned once the tab's search field has started it; every helper reads its views.
     */
    private FilterCityActivity screen;

    /** The listed cities, or the empty state's text. */
    private String shown() {
        RecyclerView list = screen.findViewById(R.id.rvList);
        // The empty state is checked first, so a search with no match reads as its message.
        if (screen.findViewById(R.id.containerEmptyState).getVisibility() == View.VISIBLE) {
            return ((TextView) screen.findViewById(R.id.tvEmptyState)).getText().toString();
        }
        List<String> cities = new ArrayList<>();
        // Each row is read by binding a fresh holder, so every item is counted whether or not it
        // is laid out.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) cities.add(row(i).getText().toString());
        return String.join(", ", cities);
    }

    /**
     * Creates and binds a holder of view type 0 for position, apart from the list's own layout.
     */
    private TextView row(int position) {
        RecyclerView list = screen.findViewById(R.id.rvList);
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView.findViewById(R.id.tvCity);
    }

    /**
     * Sets the search text; the screen filters as it changes, as the assertions after each call
     * show.
     */
    private void search(String text) {
        ((EditText) screen.findViewById(R.id.etSearch)).setText(text);
    }

    @Test
    public void aCityPickedFromTheSearchableListFiltersTheZonesUntilCleared() {
        TestServer.get();
        DashboardTabs.signIn();
        SafeZoneTab.fix(14.5560, 121.0180);
        SafeZoneTab tab = SafeZoneTab.open(true);

        Intent started = tab.click(R.id.etSearch);
        screen = Robolectric.buildActivity(FilterCityActivity.class, started).setup().get();
        // Pumps until the list container is shown, that is, until the cities have loaded.
        TestServer.pumpUntil(() -> screen.findViewById(R.id.containerList).getVisibility() == View.VISIBLE);
        assertEquals("Antipolo, Bacoor, Baguio, Makati, Mandaluyong, Manila, Pasig, Quezon City, Taguig", shown());
        search("MA");
        // Matching ignores case: MA keeps the three cities spelt Ma.
        assertEquals("Makati, Mandaluyong, Manila", shown());
        search("Cebu");
        assertEquals(screen.getString(R.string.message_empty_item_search), shown());
        search("Tag");
        // Idling lays out the filtered list so child 0 is the Taguig row.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) screen.findViewById(R.id.rvList)).getChildAt(0).findViewById(R.id.tvCity).performClick();
        // The picked city goes back to the tab as the screen's result.
        tab.answer(started, shadowOf(screen).getResultIntent());

        assertEquals("Taguig", ((EditText) tab.view.findViewById(R.id.etSearch)).getText().toString());
        assertEquals("[Fort Covered Court]", tab.markers().toString());
        assertEquals("1 Safe Zones: [Fort Covered Court]", tab.listed());
        // The camera leaves the fixed position at zoom 16 for this point at zoom 13.
        assertEquals("14.5509,121.0503 z13", tab.camera());

        // The sync left one copy of each category and supply for the category screen's tiles.
        Robolectric.buildActivity(FilterCategoryActivity.class, tab.click(R.id.containerFilter)).setup();

        // ✕ clears the city and every other filter.
        tab.click(R.id.ivDelete);
        // Clearing empties the field, hides the icon, shows all eight markers and returns the
        // camera to the fixed position at zoom 16.
        assertEquals("", ((EditText) tab.view.findViewById(R.id.etSearch)).getText().toString());
        assertEquals(View.GONE, tab.view.findViewById(R.id.ivDelete).getVisibility());
        assertEquals(8, tab.markers().size());
        assertEquals("14.5560,121.0180 z16", tab.camera());
    }
}
