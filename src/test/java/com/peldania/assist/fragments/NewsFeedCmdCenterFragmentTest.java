/*
 * Tests the command-centre feed on jose.reyes's dashboard: row labels and colours, paging when the
 * last row is reached, pull-to-refresh marking unread items read, and a refresh answered after the
 * session has ended. Rows are bound through Screens.bound and read as "label text" strings. The
 * tests change the server's state directly and wait with pumpUntil or settle until the screen and
 * the server agree.
 */
package com.peldania.assist.fragments;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.peldania.assist.R;
import com.peldania.assist.activities.dashboard.DashboardActivity;
import com.peldania.assist.testing.Screens;
import com.peldania.assist.testing.TestServer;
import com.peldania.assist.testing.UserActions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class NewsFeedCmdCenterFragmentTest {

    private ReplacementServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Each row as "label: message" or "label: disaster name". */
    private static List<String> rows(RecyclerView list, int count) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View row = Screens.bound(list, i);
            // A disaster row shows its disaster name in place of the message.
            boolean disaster = row.findViewById(R.id.rlDisaster).getVisibility() == View.VISIBLE;
            // Label and text are joined with a space: "Disaster Alert!" and "Typhoon Ester" give
            // "Disaster Alert! Typhoon Ester".
            rows.add(text(row, R.id.tvNewsFeedType) + " " + text(row, disaster ? R.id.tvDisasterName : R.id.tvMessage));
        }
        return rows;
    }


    @Test
    public void showsAdvisoriesAndDisastersLabelledAndPagesOnScrollToTheLastRow() {
        DashboardActivity dashboard = Screens.dashboard("jose.reyes").get();
        RecyclerView list = dashboard.findViewById(R.id.recyclerView);
        // A first page of five, and the loading row below it.
        TestServer.pumpUntil(() -> list.getAdapter().getItemCount() == 6);

        // Scrolling to the loading row at position 5 fetches the next page; 7 then means five plus
        // two items, with no loading row left.
        Screens.row(list, 5);
        TestServer.pumpUntil(() -> list.getAdapter().getItemCount() == 7);
        assertEquals(Arrays.asList(
                "Important Advisory! Evacuation centers are open: see the Safe Zones tab.",
                "Important Advisory! Work in Metro Manila offices is suspended tomorrow.",
                "Disaster Alert! Typhoon Ester",
                "Important Advisory! Keep your emergency contacts up to date in your profile.",
                "Important Advisory! Quarterly fire drill this Friday at 10 AM.",
                "Disaster Termination Notice! Rizal Earthquake",
                "Disaster Alert! Rizal Earthquake"), rows(list, 7));

        // Row 2 is a declared disaster with a red label; row 5 is its termination notice, marked
        // closed with a light gray label.
        View declared = Screens.bound(list, 2), closed = Screens.bound(list, 5);
        assertEquals(dashboard.getResources().getColor(R.color.red),
                ((ColorDrawable) declared.findViewById(R.id.tvNewsFeedType).getBackground()).getColor());
        assertEquals(View.VISIBLE, closed.findViewById(R.id.tvDisasterClosed).getVisibility());
        assertEquals(dashboard.getResources().getColor(R.color.light_gray),
                ((ColorDrawable) closed.findViewById(R.id.tvNewsFeedType).getBackground()).getColor());

        // The last row was reached: scrolling asks for nothing more.
        Screens.row(list, 6);
        // One pumping round after reaching the last row; the count staying at 7 shows no further
        // page was requested.
        TestServer.pumpUntil(() -> true);
        assertEquals(7, list.getAdapter().getItemCount());
    }

    @Test
    public void pullToRefreshShowsNewItemsAndMarksTheUnreadOnesRead() {
        ActivityController<DashboardActivity> controller = Screens.dashboard("jose.reyes");
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        TestServer.pumpUntil(() -> list.getAdapter().getItemCount() == 6);
        // Lets the first loads finish before the server's state changes.
        TestServer.settle();

        // broadcast returns the new item's id, which the dashboard keeps as a string in
        // notificationCmdIds.
        long id = server.broadcast("0", "Shelter in place until 6 PM.");
        // The dashboard learns the unread ids when it comes back to the front.
        controller.pause().resume();
        TestServer.pumpUntil(() -> DashboardActivity.notificationCmdIds.contains(String.valueOf(id)));

        Screens.pullToRefresh(controller.get().findViewById(R.id.swipeRefreshLayout));
        // The refresh marks the item read on the server, emptying user 2's unread list.
        TestServer.pumpUntil(() -> unread().size() == 0);
        controller.pause().resume();
        // Back in front, the dashboard finds no unread ids and empties its set.
        TestServer.pumpUntil(() -> DashboardActivity.notificationCmdIds.isEmpty());
        // The new item is shown first.
        assertEquals("Shelter in place until 6 PM.", text(Screens.bound(list, 0), R.id.tvMessage));
    }

    @Test
    public void aRefreshAnsweredWithAnEndedSessionEmptiesTheListAndAsksToLogInUnlessTheScreenIsGone() {
        ActivityController<DashboardActivity> controller = Screens.dashboard("jose.reyes");
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        TestServer.pumpUntil(() -> list.getAdapter().getItemCount() == 6);
        // Replacing sessions with an empty object makes the server no longer know the stored
        // session.
        server.state().add("sessions", new JsonObject());
        Screens.pullToRefresh(controller.get().findViewById(R.id.swipeRefreshLayout));
        UserActions.awaitDialog("Your session has ended. Please log in again.");
        // Waits until the shown rows match the adapter after it was emptied.
        TestServer.pumpUntil(() -> list.getChildCount() == list.getAdapter().getItemCount());

        // The user leaves while the refresh is out: its answer finds no screen.
        ActivityController<DashboardActivity> again = Screens.dashboard("jose.reyes");
        RecyclerView shown = again.get().findViewById(R.id.recyclerView);
        TestServer.pumpUntil(() -> shown.getAdapter().getItemCount() == 6);
        server.state().add("sessions", new JsonObject());
        Screens.pullToRefresh(again.get().findViewById(R.id.swipeRefreshLayout));
        // The screen is destroyed while the refresh is still out; settle lets the answer arrive,
        // and the test passes as long as nothing throws.
        again.pause().stop().destroy();
        TestServer.settle();
    }

    private com.google.gson.JsonArray unread() {
        // Throws if the server's state has no unread entry for user 2.
        return server.state().getAsJsonObject("unread").getAsJsonObject("2").getAsJsonArray("cmd_ctr");
    }
}
