/*
 * Tests the Hotlines tab: how contacts are listed and sectioned, starring, search, pull-to-refresh
 * and the stars kept by ContactsDAO. open() shows the dashboard on the Hotlines tab and binds the
 * list and tab fields; every helper reads through those fields, so open() must run again after the
 * app is restarted. rows() turns the adapter's items into one string, headers in brackets and
 * starred contacts marked, and stored() reads the stars from the database rather than the screen.
 */
package com.peldania.assist.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.peldania.assist.R;
import com.peldania.assist.activities.dashboard.DashboardActivity;
import com.peldania.assist.data.ContactsDAO;
import com.peldania.assist.http.models.response.Contact;
import com.peldania.assist.testing.DashboardTabs;
import com.peldania.assist.testing.TestServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class ContactsFragmentTest {

    /**
     * The list with nothing starred: the empty Starred header, the Hotlines header, then the four
     * contacts by name; positions run 0 to 5, so Makati Rescue is 2 and Red Cross Hotline is 5.
     */
    private static final String ALL = "[Starred], [Hotlines], Makati Rescue, Metro Fire Department, "
            + "National Emergency Hotline, Red Cross Hotline";

    private ReplacementServer server;
    private DashboardActivity dashboard;
    private ListView list;
    private View tab;

    @Before
    public void setUp() {
        server = TestServer.get();
        DashboardTabs.signIn();
        open();
    }

    private void open() {
        dashboard = DashboardTabs.open(DashboardTabs.HOTLINES);
        // The list field is reassigned on every poll; a count over 2 means contacts have arrived
        // beyond the two headers.
        TestServer.pumpUntil(() -> (list = dashboard.findViewById(R.id.lvContacts)) != null && list.getCount() > 2);
        tab = dashboard.getSupportFragmentManager().findFragmentByTag("Hotlines").getView();
    }

    /** The rows as shown: headers in brackets, starred contacts with a star. */
    private String rows() {
        // Lets pending adapter updates land before the items are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            Contact c = (Contact) list.getItemAtPosition(i);
            rows.add(c.isHeader() ? "[" + c.getHeaderName() + "]" : c.getName() + (c.isStarred() ? " *" : ""));
        }
        return String.join(", ", rows);
    }

    private View row(int position) {
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // ListView keeps children only for visible rows, so the child index is the position minus
        // the first visible one: position 5 with row 2 first visible is child 3.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private void star(int position) {
        row(position).findViewById(R.id.chkStar).performClick();
    }

    private String stored() {
        List<String> names = new ArrayList<>();
        for (Contact c : new ContactsDAO(dashboard).getAllStarred()) names.add(c.getName());
        return names.toString();
    }

    private void search(String text) {
        ((EditText) tab.findViewById(R.id.etSearch)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pullToRefresh() throws ReflectiveOperationException {
        // The private mListener field is read by reflection so onRefresh can be called without a
        // swipe gesture; renaming that field in the support library breaks this.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(tab.findViewById(R.id.swipeRefreshLayout))).onRefresh();
    }

    @Test
    public void hotlinesShowByNameWithLogosAndStarsAreKeptInTheDatabase() {
        // Each poll also moves the clock 300 ms, so delayed image delivery can finish.
        assertEquals(ALL, rows());
        ImageView logo = row(2).findViewById(R.id.civLogo);
        // Picasso hands images over after a short delay: the clock moves on while waiting.
        TestServer.pumpUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return logo.getDrawable().getClass().getName().endsWith("PicassoDrawable");
        });

        // Starring Red Cross Hotline at position 5 adds a starred copy under Starred; both rows
        // show the star.
        star(5);
        assertEquals("[Starred], Red Cross Hotline *, [Hotlines], Makati Rescue, Metro Fire Department, "
                + "National Emergency Hotline, Red Cross Hotline *", rows());
        assertEquals("[Red Cross Hotline]", stored());

        // The app ends (its database closes) and starts again; the new hotlines screen reads the
        // starred section from the database.
        dashboard.getApplication().onTerminate();
        // onTerminate closes the database and onCreate starts the app again; the old list and tab
        // fields are stale until open() runs.
        dashboard.getApplication().onCreate();
        open();
        assertEquals("[Starred], Red Cross Hotline *, [Hotlines], Makati Rescue, Metro Fire Department, "
                + "National Emergency Hotline, Red Cross Hotline *", rows());
        // Position 1 is the starred copy; unstarring it also clears the star in the Hotlines
        // section and deletes the database row.
        star(1);
        assertEquals(ALL, rows());
        assertEquals("[]", stored());
    }

    @Test
    public void searchMatchesAnyPartOfANameInBothSectionsOnce() throws Exception {
        // Position 3 is Metro Fire Department.
        star(3);
        // Search ignores case, hides the headers and shows a contact once even though it is in
        // both sections.
        search("FIRE");
        assertEquals("Metro Fire Department *", rows());
        search("x");
        assertEquals("", rows());
        tab.findViewById(R.id.ivClear).performClick();
        assertEquals("[Starred], Metro Fire Department *, [Hotlines], Makati Rescue, Metro Fire Department *, "
                + "National Emergency Hotline, Red Cross Hotline", rows());

        // After a reload the starred row is a copy of its own; unstarring it while searching
        // clears its star.
        pullToRefresh();
        // Waits for the reload to finish before searching.
        TestServer.settle();
        search("FIRE");
        // Position 0 is the only match left after the search.
        star(0);
        assertEquals("Metro Fire Department", rows());
        assertEquals("[]", stored());
    }

    @Test
    public void pullingToRefreshReloadsAndKeepsStars() throws Exception {
        // Position 2 is Makati Rescue.
        star(2);
        JsonArray contacts = server.state().getAsJsonArray("contacts");
        // A new contact with an empty logo added to the server's data.
        contacts.add(new JsonParser().parse("{\"id\": 9, \"contact_name\": \"Coast Guard\", \"logo\": \"\","
                + " \"contact_no\": {\"landline_nos\": [\"(02) 8527 8481\"], \"mobile_nos\": []}}"));
        pullToRefresh();
        // 8 rows: two headers, the starred Makati Rescue and five contacts.
        TestServer.pumpUntil(() -> list.getCount() == 8);
        assertEquals("[Starred], Makati Rescue *, [Hotlines], Coast Guard, Makati Rescue *, Metro Fire Department, "
                + "National Emergency Hotline, Red Cross Hotline", rows());

        // An empty answer leaves the section headers and the starred contacts.
        while (contacts.size() > 0) contacts.remove(0);
        pullToRefresh();
        TestServer.pumpUntil(() -> list.getCount() == 3);
        assertEquals("[Starred], Makati Rescue *, [Hotlines]", rows());
    }
}
