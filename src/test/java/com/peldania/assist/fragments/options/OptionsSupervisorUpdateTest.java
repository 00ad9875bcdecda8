/*
 * Robolectric tests for the Supervisor Update option: setUp logs in, opens the option and keeps
 * the option's view and its report list, which every helper reads. expect and shown form the main
 * loop: change the level radio button and/or the status spinner, then pump the server until the
 * rendered rows plus the count line equal the expected list. Because the loop stops only on exact
 * equality, an answer that arrives more than once or after an earlier one does not end the wait
 * too soon. Other tests drive the row's swipe menu, row taps and an expired session, and check
 * started intents and dialogs.
 */
package com.peldania.assist.fragments.options;

import static com.peldania.assist.fragments.options.OptionsScreens.dashboard;
import static com.peldania.assist.fragments.options.OptionsScreens.idle;
import static com.peldania.assist.fragments.options.OptionsScreens.login;
import static com.peldania.assist.fragments.options.OptionsScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.peldania.assist.R;
import com.peldania.assist.activities.dashboard.DashboardActivity;
import com.peldania.assist.activities.login.LoginFormActivity;
import com.peldania.assist.testing.TestServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OptionsSupervisorUpdateTest {

    private DashboardActivity dashboard;
    private View screen;
    /**
     * The report list has one header view before the rows: shown starts reading at the header
     * count, and the third report ("Ben Lim Critical") is tapped at position 3.
     */
    private ListView list;

    @Before
    public void setUp() {
        login("maria.santos");
        dashboard = dashboard();
        open(dashboard, "Supervisor Update");
        // Looked up after open, so this is the options tab's view with the Supervisor Update
        // screen inside it.
        screen = OptionsScreens.screen(dashboard);
        list = screen.findViewById(R.id.slSupervisorList);
    }

    /**
     * Changes the level (0-2) and/or the status filter (0-4) when given, then waits for these rows
     * ("name status", then the count line). A filter change can be answered more than once.
     */
    private void expect(int level, int status, String... rows) {
        // Calls already sent (the screen's first loads) answer first, as they would on a device.
        TestServer.settle();
        // The level indexes this array: 0 is all, 1 is direct, 2 is one down. A value of -1 leaves
        // the level unchanged, and the same holds for the status index.
        if (level >= 0) screen.findViewById(new int[]{R.id.rbSelectAll, R.id.rbSelectDirect, R.id.rbSelectOneDown}[level]).performClick();
        if (status >= 0) ((Spinner) screen.findViewById(R.id.spnStatusLevel)).setSelection(status);
        // idle runs the click and selection callbacks and lets the click guard lapse before the
        // server is pumped.
        idle();
        // The count line is part of the expected list, so the wait does not stop until both the
        // rows and the count agree.
        TestServer.pumpUntil(() -> shown().equals(List.of(rows)));
    }

    private List<String> shown() {
        List<String> rows = new ArrayList<>();
        // Starting at the header count reads only report rows; each row's view is built fresh from
        // the adapter rather than taken from the laid-out children.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.tvEmpName)).getText() + " " + ((TextView) row.findViewById(R.id.tvStatus)).getText());
        }
        // The count line is appended last; with no matches it is the only entry, shown as "No
        // employees found.".
        rows.add(((TextView) screen.findViewById(R.id.tvEmpCount)).getText().toString());
        return rows;
    }

    @Test
    public void reportsSwipeToSmsOrCallAndTapForTheSignInCard() {
        // With no filter change this waits for the first load: three reports and a count of 3.
        expect(-1, -1, "Jose Reyes Safe", "Ana Cruz None", "Ben Lim Critical", "3 No. of Employees");

        // Child 3 is the third report, after the one header child; its adapter position is also 3,
        // which the row tap below uses.
        View row = list.getChildAt(3);
        swipeLeft(row);
        // Pull-to-refresh is off during the swipe only.
        assertTrue(screen.findViewById(R.id.swipeRefreshLayout).isEnabled());
        // The row's second child is the swipe menu: item 0 starts an SMS to the report's number
        // and item 1 starts a call to it.
        ViewGroup menu = (ViewGroup) ((ViewGroup) row).getChildAt(1);
        menu.getChildAt(0).performClick();
        Intent sms = shadowOf(dashboard).getNextStartedActivity();
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("09175678901", sms.getStringExtra("address"));
        swipeLeft(row);
        menu.getChildAt(1).performClick();
        Intent call = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:09175678901", call.getDataString());

        // Tapping the row asks the server for the sign-in card; the wait ends only once the dialog
        // contains the filled-in employee name view.
        list.performItemClick(row, 3, 3);
        TestServer.pumpUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvEmployeeName) != null);
        View card = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Employee Status", ((TextView) card.findViewById(R.id.tvHeaderName)).getText().toString());
        assertEquals("Ben Lim", ((TextView) card.findViewById(R.id.tvEmployeeName)).getText().toString());
        assertEquals("CRITICAL", ((TextView) card.findViewById(R.id.tvStatus)).getText().toString());
        // The card keeps its rlSaved section hidden here.
        assertEquals(View.GONE, card.findViewById(R.id.rlSaved).getVisibility());
    }

    @Test
    public void leavingBeforeTheSignInCardArrivesKeepsTheAppRunning() {
        expect(-1, -1, "Jose Reyes Safe", "Ana Cruz None", "Ben Lim Critical", "3 No. of Employees");
        // The tap sends the card's request, back leaves the option before the answer arrives, and
        // settle then delivers that answer to a screen that is gone.
        list.performItemClick(list.getChildAt(3), 3, 3);
        dashboard.onBackPressed();
        TestServer.settle();
        // The options list is present again, so the dashboard is back on the More tab and is still
        // running after the late reply.
        assertNotNull(OptionsScreens.screen(dashboard).findViewById(R.id.lvOptions));
    }

    private void swipeLeft(View row) {
        int[] at = new int[2];
        row.getLocationInWindow(at);
        int[] listAt = new int[2];
        list.getLocationInWindow(listAt);
        // y is the row's top relative to the list plus half its height, so the touch lands mid-row
        // in list coordinates; for example, a row top at 400, a list top at 100 and a height of 80
        // give y = 340.
        float y = at[1] - listAt[1] + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down at x=300, move to 250 and then to 100, and lift at 100: a 200-pixel drag to the
        // left, with every event sharing one timestamp.
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 250}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            // obtain takes the down time, the event time, the action, x, y and the meta state; the
            // action is stored as a float in the table and cast back to int here.
            MotionEvent event = MotionEvent.obtain(t, t, (int) e[0], e[1], y, 0);
            list.dispatchTouchEvent(event);
            // recycle returns the event to the pool once the list has handled it.
            event.recycle();
        }
    }

    @Test
    public void levelsAndStatusesFilterTheReports() {
        // Each step changes one control and keeps the other. Level 1 gives two reports; status 2
        // narrows that to one; level 2 with status 2 gives none; status 4 at level 2 gives one;
        // level 1 with status 4 gives none; level 0 with status 4 gives one; status 1 at level 0
        // gives one.
        expect(1, -1, "Jose Reyes Safe", "Ana Cruz None", "2 No. of Employees");
        expect(-1, 2, "Jose Reyes Safe", "1 No. of Employees");
        expect(2, -1, "No employees found.");
        expect(-1, 4, "Ben Lim Critical", "1 No. of Employees");
        expect(1, -1, "No employees found.");
        expect(0, -1, "Ben Lim Critical", "1 No. of Employees");
        expect(-1, 1, "Ana Cruz None", "1 No. of Employees");
    }

    @Test
    public void anExpiredSessionLogsOut() {
        expect(-1, -1, "Jose Reyes Safe", "Ana Cruz None", "Ben Lim Critical", "3 No. of Employees");
        // Re-seeding the server here expires the session login stored, so the next request is
        // refused.
        TestServer.get();
        screen.findViewById(R.id.rbSelectDirect).performClick();
        // The refusal shows a SweetAlertDialog; confirming it must start the login form.
        TestServer.pumpUntil(() -> ShadowDialog.getLatestDialog() != null);
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertEquals(LoginFormActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }
}
