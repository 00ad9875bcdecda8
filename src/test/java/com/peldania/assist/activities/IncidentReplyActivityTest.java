/*
 * Follows an employee from the dashboard's employees feed into the replies of one incident and
 * back again. The replies screen first shows the newest replies under a "load previous" row, then
 * prepends older ones. A blank reply is blocked and a real one is posted. On return, the result is
 * handed to the feed so the row's count goes from "7 Replies" to "8 Replies". shown() reads every
 * adapter position through Screens.bound, turning a row without a message view into "+".
 */
package com.peldania.assist.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.peldania.assist.R;
import com.peldania.assist.activities.dashboard.DashboardActivity;
import com.peldania.assist.fragments.NewsFeedEmployeesFragment;
import com.peldania.assist.testing.Screens;
import com.peldania.assist.testing.TestServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IncidentReplyActivityTest {

    @Before
    public void setUp() {
        TestServer.get();
    }

    /** The messages shown, with "+" for the "load previous" row. */
    private static List<String> shown(RecyclerView list) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView message = Screens.bound(list, i).findViewById(R.id.tvMessage);
            shown.add(message == null ? "+" : message.getText().toString());
        }
        return shown;
    }


    @Test
    public void repliesShowOldestAtTopOlderOnesLoadAndAPostedReplyCountsOnTheRow() {
        DashboardActivity dashboard = Screens.dashboard("jose.reyes").get();
        dashboard.findViewById(R.id.rbEmployees).performClick();
        RecyclerView feed = dashboard.findViewById(R.id.recyclerView);
        // The feed is ready once it holds four items; row 1 is the incident with seven replies.
        TestServer.pumpUntil(() -> feed.getAdapter().getItemCount() == 4);
        Button replies = Screens.row(feed, 1).findViewById(R.id.btnReplies);
        assertEquals("7 Replies", replies.getText().toString());
        replies.performClick();

        // The replies screen is started for a result, which is why its result intent is later fed
        // back to the employees' feed.
        Intent next = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        IncidentReplyActivity screen = Robolectric.buildActivity(IncidentReplyActivity.class, next).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvReplies);
        // Six rows: the "+" row followed by five of the seven replies, oldest at the top.
        TestServer.pumpUntil(() -> list.getAdapter().getItemCount() == 6);
        assertEquals(Arrays.asList("+", "We moved to the 2nd floor.", "Noted. Keep your phone on.", "Team is 10 minutes away.",
                "Thank you!", "Please check in once you are safe."), shown(list));

        Screens.row(list, 0).findViewById(R.id.mLoadPrevious).performClick();
        // Seven rows and no "+" once all seven replies are loaded: the two older ones come first
        // and the load row is gone.
        TestServer.pumpUntil(() -> list.getAdapter().getItemCount() == 7);
        assertEquals(Arrays.asList("Stay safe, help is on the way.", "Rescue team dispatched.", "We moved to the 2nd floor.",
                "Noted. Keep your phone on.", "Team is 10 minutes away.", "Thank you!", "Please check in once you are safe."), shown(list));

        EditText message = screen.findViewById(R.id.etMessage);
        Button send = screen.findViewById(R.id.btnReply);
        // Whitespace-only text keeps the send button disabled, and clicking it leaves the input
        // enabled.
        message.setText("   ");
        assertFalse(send.isEnabled());
        send.performClick();
        assertTrue(message.isEnabled());
        // ButterKnife takes the next click once the main looper has run.
        TestServer.pumpUntil(() -> true);
        message.setText("On my way with sandbags.");
        assertTrue(send.isEnabled());
        send.performClick();
        TestServer.pumpUntil(() -> shown(list).contains("On my way with sandbags."));
        // The posted reply is appended at the end, after the oldest-first history.
        assertEquals("On my way with sandbags.", shown(list).get(list.getAdapter().getItemCount() - 1));

        screen.onBackPressed();
        // Leaving by back sets RESULT_OK, which the handler call below passes on together with the
        // result intent.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The dashboard hands a 2000 result to the employees' feed.
        ((NewsFeedEmployeesFragment) dashboard.getSupportFragmentManager().findFragmentByTag("Dashboard").getChildFragmentManager()
                .getFragments().get(0).getChildFragmentManager().findFragmentByTag("NewsFeedEmployeesFragment"))
                .handleActivityResult(2000, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        // The feed fragment sits two child fragment managers below the "Dashboard" tag and its
        // handler is called directly; the row's button then updates from 7 to 8 replies.
        TestServer.pumpUntil(() -> "8 Replies".equals(replies.getText().toString()));
    }
}
