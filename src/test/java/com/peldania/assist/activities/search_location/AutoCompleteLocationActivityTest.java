/*
 * Checks the place search screen's two ways of returning a location. setUp fixes the device's
 * location and builds the activity, so the list first shows the nearby place through
 * NearbyPlacesAdapter. Typing enough text swaps in PlacesAdapter, whose results come from the test
 * server. Both paths end in assertReturned, which reads the result set by the finishing activity.
 */
package com.peldania.assist.activities.search_location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.peldania.assist.R;
import com.peldania.assist.adapters.NearbyPlacesAdapter;
import com.peldania.assist.testing.Device;
import com.peldania.assist.testing.StaticGeocoder;
import com.peldania.assist.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StaticGeocoder.class)
public class AutoCompleteLocationActivityTest {

    private AutoCompleteLocationActivity activity;
    private ListView list;

    @Before
    public void setUp() {
        TestServer.get();
        Device.locateAt(14.5547, 121.0244, "22 Paseo Avenue, Makati City", "Makati");
        activity = Robolectric.buildActivity(AutoCompleteLocationActivity.class).setup().get();
        list = activity.findViewById(R.id.lvNearby);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String row(int position, int id) {
        // Builds the row through getView with no recycled view, so its text can be read even when
        // the list has not laid out its children.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private void assertReturned(String location, double latitude, double longitude) {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(location, result.getStringExtra("location"));
        // Missing extras default to 0, which would fail these comparisons; 1e-9 allows only
        // rounding differences.
        assertEquals(latitude, result.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(longitude, result.getDoubleExtra("longitude", 0), 1e-9);
    }

    @Test
    public void typedPlaceIsFoundAndReturnedWithItsCoordinates() {
        ((TextView) activity.findViewById(R.id.autocomplete_places)).setText("Ortig");
        // The search is asynchronous, so both the adapter swap and the single match are awaited.
        TestServer.pumpUntil(() -> list.getAdapter() instanceof PlacesAdapter && list.getCount() == 1);
        assertEquals("Ortigas Center", row(0, R.id.tvLocation));
        assertEquals("Ortigas Center, Pasig, Metro Manila, Philippines", row(0, R.id.tvLocationDetails));

        // Only the position counts here; the view argument is null and the id is 0.
        list.performItemClick(null, 0, 0);
        // Coordinates for a typed place are fetched after the click, so the server is pumped until
        // the screen finishes.
        TestServer.pumpUntil(activity::isFinishing);
        // The full description is returned as the location, not the short name shown in the first
        // line.
        assertReturned("Ortigas Center, Pasig, Metro Manila, Philippines", 14.5869, 121.0614);
    }

    @Test
    public void nearbyPlaceIsReturnedAsItIsAndShortInputSearchesNothing() {
        assertEquals(1, list.getCount());
        assertEquals("22 Paseo Avenue, Makati City", row(0, R.id.tvPlaceAddress));
        ((TextView) activity.findViewById(R.id.autocomplete_places)).setText("Or");
        assertEquals(View.VISIBLE, list.getVisibility());
        assertTrue(list.getAdapter() instanceof NearbyPlacesAdapter);

        list.performItemClick(null, 0, 0);
        // A nearby place already has coordinates, so it is returned without pumping.
        assertReturned("22 Paseo Avenue, Makati City", 14.5547, 121.0244);
    }
}
