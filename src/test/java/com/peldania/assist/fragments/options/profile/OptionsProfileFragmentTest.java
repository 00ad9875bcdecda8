/*
 * Robolectric tests for the Profile option, reached through profile(), which logs in the given
 * user, starts the dashboard and opens Profile. One test checks the header taken from the session,
 * the check-ins page with its status label and colour, and the My Info page after switching tabs.
 * Another checks the "--" placeholders for fields a user has not given. A third lets an expired
 * session's reload replies arrive after the user has left and checks the app is still on the
 * options list.
 */
package com.peldania.assist.fragments.options.profile;

import static com.peldania.assist.fragments.options.OptionsScreens.dashboard;
import static com.peldania.assist.fragments.options.OptionsScreens.idle;
import static com.peldania.assist.fragments.options.OptionsScreens.login;
import static com.peldania.assist.fragments.options.OptionsScreens.open;
import static com.peldania.assist.fragments.options.OptionsScreens.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.peldania.assist.R;
import com.peldania.assist.activities.dashboard.DashboardActivity;
import com.peldania.assist.testing.Screens;
import com.peldania.assist.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionsProfileFragmentTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The user's dashboard on the Profile screen of the options. */
    private static DashboardActivity profile(String user) {
        login(user);
        DashboardActivity dashboard = dashboard();
        open(dashboard, "Profile");
        return dashboard;
    }

    @Test
    public void profileShowsTheSessionHeaderTheCheckInsWithTheirStatusAndMyInfo() {
        DashboardActivity dashboard = profile("ben.lim");
        View screen = screen(dashboard);
        // These header values are asserted before any pumping, so they come from the stored
        // session without waiting for the server.
        assertEquals("Ben Lim", text(screen, R.id.tvName));
        assertEquals("Security", text(screen, R.id.tvDepartment));
        assertEquals("Northwind Holdings", text(screen, R.id.tvCompany));

        RecyclerView checkIns = screen.findViewById(R.id.recyclerView);
        // Waits until the RecyclerView has laid out exactly one check-in row.
        TestServer.pumpUntil(() -> checkIns.getChildCount() == 1);
        View row = checkIns.getChildAt(0);
        assertEquals("Typhoon Ester", text(row, R.id.tvDisasterName));
        assertEquals("Water rising fast, we are on the 2nd floor.", text(row, R.id.tvMessage));
        // Ben's latest check-in is critical: its label and colours.
        assertEquals("Critical", text(row, R.id.tvStatusType));
        // The status colour is compared as ints: the resolved colour resource against the
        // ColorDrawable background of the label.
        assertEquals(ContextCompat.getColor(dashboard, R.color.status_urgent_bg),
                ((ColorDrawable) row.findViewById(R.id.tvStatusType).getBackground()).getColor());

        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(1).select();
        idle();
        // On My Info, the dashboard's custom action bar icon is visible.
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.abCustomMenuIcon).getVisibility());
        TestServer.pumpUntil(() -> text(screen, R.id.tvBloodType).equals("B+"));
        // Runs of whitespace collapse to one space and the ends are trimmed, so only the words and
        // their order are compared, not how the address is split across lines.
        assertEquals("C5 Road Pasig Metro Manila", text(screen, R.id.tvAddress).replaceAll("\\s+", " ").trim());
        assertEquals("Grace Lim", text(screen, R.id.tvICEName));
        assertEquals("Sibling", text(screen, R.id.tvICERelationship));
        assertEquals("0917000", text(screen, R.id.tvICEContactNo));
    }

    @Test
    public void myInfoShowsDashesForAnAddressAndEmergencyContactNotGiven() {
        DashboardActivity dashboard = profile("carla.tan");
        View screen = screen(dashboard);
        // Waiting for the e-mail shows My Info has loaded; this user has no address or emergency
        // contact on file.
        TestServer.pumpUntil(() -> text(screen, R.id.tvEmailAddress).equals("carla.tan@harborland.example"));
        assertEquals("--", text(screen, R.id.tvAddress));
        assertEquals("--", text(screen, R.id.tvICEName));
    }

    @Test
    public void leavingBeforeAnExpiredSessionsRepliesKeepsTheAppRunning() {
        DashboardActivity dashboard = profile("ben.lim");
        ViewPager pages = screen(dashboard).findViewById(R.id.viewPager);
        // The first loads end, then the session expires. Check-ins (page 0) and My Info (page 1)
        // reload; the user leaves before the replies.
        TestServer.get();
        // Pulling each page's SwipeRefreshLayout sends a reload through the expired session; back
        // then leaves before either answer.
        Screens.pullToRefresh(pages.getChildAt(0).findViewById(R.id.swipeRefreshLayout));
        Screens.pullToRefresh(pages.getChildAt(1).findViewById(R.id.swipeRefreshLayout));
        dashboard.onBackPressed();
        TestServer.settle();
        // The options list is shown again, so the late refusals did not stop the dashboard.
        assertNotNull(screen(dashboard).findViewById(R.id.lvOptions));
    }
}
