/*
 * Robolectric tests for the Volunteer option. setUp logs in, opens the option and pumps until the
 * event list holds its two events, keeping the server login returned. Tests open an event's
 * details, tick skill check boxes and press Volunteer. They then compare the shown volunteer count
 * with what the server stored in the events collection, where each event's volunteers object
 * holds, under the key "1", an array of the skill ids sent. Other tests cover leaving before
 * replies, an expired session and a missing network.
 */
package com.peldania.assist.fragments.options;

import static com.peldania.assist.fragments.options.OptionsScreens.dashboard;
import static com.peldania.assist.fragments.options.OptionsScreens.idle;
import static com.peldania.assist.fragments.options.OptionsScreens.login;
import static com.peldania.assist.fragments.options.OptionsScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.peldania.assist.R;
import com.peldania.assist.activities.dashboard.DashboardActivity;
import com.peldania.assist.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class OptionsVolunteerFragmentTest {

    /**
     * Kept so assertions can read the server's stored state directly rather than through the
     * screens.
     */
    private ReplacementServer server;
    private DashboardActivity dashboard;
    private View screen;
    private ListView events;

    @Before
    public void setUp() {
        server = login("maria.santos");
        dashboard = dashboard();
        open(dashboard, "Volunteer");
        screen = OptionsScreens.screen(dashboard);
        events = screen.findViewById(R.id.lvEvents);
        // Every test starts once both events are listed, so item clicks never hit an empty
        // adapter.
        TestServer.pumpUntil(() -> events.getAdapter().getCount() == 2);
    }

    /**
     * Searches the whole options tab view, so it finds the details views once an event has been
     * opened.
     */
    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void volunteeringWithSkillsCountsOnTheServer() {
        assertEquals("Relief Goods Packing", ((TextView) events.getAdapter().getView(0, null, events).findViewById(R.id.tvEventName)).getText().toString());
        // The view argument is null; the list's click handling works from the position and id
        // alone.
        events.performItemClick(null, 0, 0);
        // Waiting for the count shows the details reply has been applied; this event starts with
        // one volunteer.
        TestServer.pumpUntil(() -> text(R.id.tvNoOfVolunteers).equals("1 volunteers"));
        assertEquals("Relief Goods Packing", text(R.id.tvEventName));
        assertEquals("Covered Court, Barangay San Antonio, Pasig City", text(R.id.tvAddress));
        ViewGroup skills = screen.findViewById(R.id.lvSkills);
        // The skills are the direct children of lvSkills, one CheckBox each, three for this event.
        assertEquals(3, skills.getChildCount());
        CheckBox packing = (CheckBox) skills.getChildAt(0);
        assertEquals("Packing", packing.getText().toString());

        packing.setChecked(true);
        ((CheckBox) skills.getChildAt(2)).setChecked(true);
        screen.findViewById(R.id.btnVolunteer).performClick();
        TestServer.pumpUntil(() -> text(R.id.tvNoOfVolunteers).equals("2 volunteers"));
        // Ticking boxes 0 and 2 sent skill ids 1 and 3, stored as [1,3], and the count rose from 1
        // to 2.
        assertEquals("[1,3]", server.find("events", "1").getAsJsonObject("volunteers").get("1").toString());
    }

    @Test
    public void volunteeringAgainKeepsTheEarlierSkills() {
        // The second event starts with no volunteers.
        events.performItemClick(null, 1, 1);
        TestServer.pumpUntil(() -> text(R.id.tvNoOfVolunteers).equals("0 volunteers"));
        ((CheckBox) ((ViewGroup) screen.findViewById(R.id.lvSkills)).getChildAt(1)).setChecked(true);
        screen.findViewById(R.id.btnVolunteer).performClick();
        TestServer.pumpUntil(() -> text(R.id.tvNoOfVolunteers).equals("1 volunteers"));

        // Reopened, the event shows Nursing ticked; ticking the registration desk sends only that.
        dashboard.onBackPressed();
        idle();
        // Looked up again after going back, so the wait and the tap act on the list currently
        // shown.
        events = screen.findViewById(R.id.lvEvents);
        TestServer.pumpUntil(() -> events.getAdapter().getCount() == 2);
        events.performItemClick(null, 1, 1);
        TestServer.pumpUntil(() -> text(R.id.tvNoOfVolunteers).equals("1 volunteers"));
        ViewGroup skills = screen.findViewById(R.id.lvSkills);
        // The skill volunteered for earlier is shown ticked when the event is reopened.
        assertTrue(((CheckBox) skills.getChildAt(1)).isChecked());
        ((CheckBox) skills.getChildAt(0)).setChecked(true);
        screen.findViewById(R.id.btnVolunteer).performClick();
        // The stored array becomes [5,4]: the earlier skill stays first and the newly ticked one
        // is added after it.
        TestServer.pumpUntil(() -> server.find("events", "2").getAsJsonObject("volunteers").get("1").toString().equals("[5,4]"));
    }

    @Test
    public void leavingBeforeTheRepliesArriveKeepsTheAppRunning() {
        // Volunteering with no skill ticked is refused; the user has left by then.
        events.performItemClick(null, 1, 1);
        TestServer.pumpUntil(() -> text(R.id.tvNoOfVolunteers).equals("0 volunteers"));
        // Nothing is ticked here; back follows at once, and settle delivers the refusal after the
        // screen is gone.
        screen.findViewById(R.id.btnVolunteer).performClick();
        dashboard.onBackPressed();
        TestServer.settle();

        // The session has expired when the details reply comes, after the user has left.
        TestServer.get();
        ((ListView) screen.findViewById(R.id.lvEvents)).performItemClick(null, 1, 1);
        dashboard.onBackPressed();
        TestServer.settle();
        // No Volunteer button exists, so the details screen is not open, and the test reaching
        // this line shows the app survived both late replies.
        assertNull(screen.findViewById(R.id.btnVolunteer));
    }

    @Test
    public void withoutNetworkTheDetailsAreRefused() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the app treats the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        events.performItemClick(null, 1, 1);
        // Only the main looper is run, not the server; the toast and the missing details view show
        // the tap was refused.
        idle();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(screen.findViewById(R.id.btnVolunteer));
    }
}
