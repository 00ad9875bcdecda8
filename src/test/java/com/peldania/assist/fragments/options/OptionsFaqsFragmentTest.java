/*
 * Tests the FAQs screen opened from More. It lists the titles the server returns, and a tap opens
 * that entry's URL. A reply that arrives after the user has left must not break the screen.
 */
package com.peldania.assist.fragments.options;

import static com.peldania.assist.fragments.options.OptionsScreens.dashboard;
import static com.peldania.assist.fragments.options.OptionsScreens.login;
import static com.peldania.assist.fragments.options.OptionsScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.peldania.assist.R;
import com.peldania.assist.activities.dashboard.DashboardActivity;
import com.peldania.assist.testing.Screens;
import com.peldania.assist.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionsFaqsFragmentTest {

    @Test
    public void faqsListTheServersTitlesAndATapOpensItsUrl() {
        login("jose.reyes");
        DashboardActivity dashboard = dashboard();
        open(dashboard, "FAQs");
        ListView list = OptionsScreens.screen(dashboard).findViewById(R.id.lvResources);
        TestServer.pumpUntil(() -> list.getAdapter().getCount() == 3);
        // getView with no recycled view builds row 2 directly, as a TextView holding its title.
        assertEquals("Typhoon signals explained", ((TextView) list.getAdapter().getView(2, null, list)).getText().toString());

        // Position 1 starts an ACTION_VIEW intent whose data is that FAQ's URL.
        list.performItemClick(null, 1, 1);
        Intent browse = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("https://www.example.org/preparedness/earthquake", browse.getDataString());
    }

    @Test
    public void leavingBeforeAnExpiredSessionsReplyKeepsTheAppRunning() {
        login("jose.reyes");
        DashboardActivity dashboard = dashboard();
        open(dashboard, "FAQs");
        // The first load ends, then the session expires; the user pulls and leaves before the reply.
        TestServer.get();
        Screens.pullToRefresh(OptionsScreens.screen(dashboard).findViewById(R.id.swipeRefreshLayout));
        dashboard.onBackPressed();
        // The expired-session reply is handled after the back press.
        TestServer.settle();
        // The More list is still shown, so handling the late reply did not close the dashboard.
        assertNotNull(OptionsScreens.screen(dashboard).findViewById(R.id.lvOptions));
    }
}
