/*
 * Tests the rescue screens a responder uses: a list of cities with a count of people to rescue, a
 * per-city list of people with status filters, and a card per person with call, text and "saved"
 * actions. setUp signs in as jose.reyes through OptionsScreens.login and keeps the returned
 * server. The tests edit that server's "checkins" array directly to set up cases or to stand in
 * for another device. rows() waits for each list's answer, pull() triggers a refresh, and
 * checkIn() appends raw records. Each test moves from cities to a city's people to a person's
 * card, building each next screen from the intent the previous one started.
 */
package com.peldania.assist.activities;

import static com.peldania.assist.fragments.options.OptionsScreens.dashboard;
import static com.peldania.assist.fragments.options.OptionsScreens.idle;
import static com.peldania.assist.fragments.options.OptionsScreens.login;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.peldania.assist.R;
import com.peldania.assist.activities.dashboard.DashboardActivity;
import com.peldania.assist.testing.TestServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class RescueActivityTest {

    private ReplacementServer server;

    @Before
    public void setUp() {
        // The signed-in responder's id is what a save writes into rescued_by; the first test
        // expects it to be "2".
        server = login("jose.reyes");
    }

    /** "name status" (people) or "city count" (cities) of each row, once the answer has arrived. */
    private static List<String> rows(BaseActivity screen, int listId, int first, int second) {
        ListView list = screen.findViewById(listId);
        TestServer.pumpUntil(() -> !((SwipeRefreshLayout) screen.findViewById(R.id.swipeRefreshLayout)).isRefreshing()
                && screen.findViewById(R.id.swipeRefreshLayout).getVisibility() == View.VISIBLE);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(first)).getText() + " " + ((TextView) row.findViewById(second)).getText());
        }
        return rows;
    }

    /**
     * Pulls the screen's list down. The spinner's release animation, whose end calls the layout's
     * refresh listener, does not run under Robolectric, so the listener is called here.
     */
    private static void pull(BaseActivity screen) {
        try {
            // Relies on the support library's private field name "mListener"; if it cannot be
            // read, the reflective failure becomes an AssertionError and fails the test.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen.findViewById(R.id.swipeRefreshLayout))).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static List<String> cities(RescueActivity screen) {
        return rows(screen, R.id.lvRescue, R.id.tvCityName, R.id.tvCount);
    }

    private static List<String> people(RescueEmployeesActivity screen) {
        return rows(screen, R.id.lvRescueEmployees, R.id.tvEmployeeName, R.id.tvStatus);
    }

    private RescueEmployeesActivity city(RescueActivity cities, int position) {
        ListView list = cities.findViewById(R.id.lvRescue);
        // Position is passed as both position and id; the next started intent opens that city's
        // people screen.
        list.performItemClick(null, position, position);
        return Robolectric.buildActivity(RescueEmployeesActivity.class, shadowOf(cities).getNextStartedActivity()).setup().get();
    }

    /** Taps the first person of the list and waits for their card. */
    private static Dialog card(RescueEmployeesActivity screen) {
        ((ListView) screen.findViewById(R.id.lvRescueEmployees)).performItemClick(null, 0, 0);
        // Waits until the newest dialog contains a btnSaved view, which marks the person's card as
        // shown.
        TestServer.pumpUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnSaved) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Adds a check-in of user (status 1-3) in the active disaster. */
    private void checkIn(int user, int status, int needHelp, String city) {
        // The new id is the array's size plus one, so later ids stay unique only while stored ids
        // run from 1 without gaps. user_id is written as a string, disaster_id as [1], and created
        // as the current time.
        JsonArray checkIns = server.state().getAsJsonArray("checkins");
        checkIns.add(new JsonParser().parse("{id: " + (checkIns.size() + 1) + ", user_id: '" + user
                + "', disaster_id: [1], location: 'Somewhere, " + city + "', city: '" + city + "', status: " + status
                + ", message: '', need_help: " + needHelp + ", no_of_persons: 0, item_list: [], created: " + System.currentTimeMillis() + "}"));
    }

    @Test
    public void aResponderOpensTheCardOfAPersonCallsTextsAndMarksThemSaved() {
        // Granting CALL_PHONE lets the card's call button start an ACTION_CALL intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        DashboardActivity dashboard = dashboard();
        dashboard.findViewById(R.id.abRescue).performClick();
        RescueActivity cities = Robolectric.buildActivity(RescueActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        // Seeded state has one person to rescue in each of two cities.
        assertEquals(List.of("Pasig 1", "Quezon City 1"), cities(cities));

        RescueEmployeesActivity pasig = city(cities, 0);
        assertEquals("Pasig", ((TextView) pasig.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(List.of("Ben Lim Critical"), people(pasig));
        Dialog card = card(pasig);
        assertEquals("Ben Lim", ((TextView) card.findViewById(R.id.tvEmployeeName)).getText().toString());
        assertEquals("B+", ((TextView) card.findViewById(R.id.tvBloodTypeInfo)).getText().toString());
        assertEquals("C5 Road, Pasig City", ((TextView) card.findViewById(R.id.tvLocation)).getText().toString());
        assertEquals("2", ((TextView) card.findViewById(R.id.tvNoOfCompanions)).getText().toString());
        assertEquals("Water rising fast, we are on the 2nd floor.", ((TextView) card.findViewById(R.id.tvMessages)).getText().toString());
        List<String> ticked = new ArrayList<>();
        ViewGroup supplies = card.findViewById(R.id.containerSupplies);
        for (int i = 0; i < supplies.getChildCount(); i++)
            if (((CheckBox) supplies.getChildAt(i)).isChecked()) ticked.add(((CheckBox) supplies.getChildAt(i)).getText().toString());
        // Only the supplies the person asked for are ticked on the card, in the order the
        // container lists them.
        assertEquals(List.of("Food & Water", "First Aid"), ticked);

        card.findViewById(R.id.ibCall).performClick();
        Intent call = shadowOf(pasig).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:09175678901", call.getDataString());
        // Main-looper work is run between card clicks so each click has been handled before the
        // next one.
        idle();
        card.findViewById(R.id.ibSms).performClick();
        assertEquals("09175678901", shadowOf(pasig).getNextStartedActivity().getStringExtra("address"));

        idle();
        card.findViewById(R.id.btnSaved).performClick();
        TestServer.pumpUntil(() -> !card.isShowing());
        // Saving writes the signed-in responder's id, "2", into check-in 3, which is Ben Lim's.
        assertEquals("2", server.find("checkins", "3").get("rescued_by").getAsString());
        TestServer.pumpUntil(() -> people(pasig).isEmpty());
        // The cities screen does not change by itself; pulling it reloads the list, and Pasig
        // drops out now that its only person is saved.
        pull(cities);
        assertEquals(List.of("Quezon City 1"), cities(cities));
    }

    @Test
    public void aPersonSavedFromAnotherDeviceShowsTheServersRefusal() {
        // Built without an intent, the cities screen still lists the same two cities for the
        // session that setUp signed in.
        RescueActivity cities = Robolectric.buildActivity(RescueActivity.class).setup().get();
        assertEquals(List.of("Pasig 1", "Quezon City 1"), cities(cities));
        RescueEmployeesActivity pasig = city(cities, 0);
        assertEquals(List.of("Ben Lim Critical"), people(pasig));
        Dialog card = card(pasig);
        // Another device's save is mimicked by setting rescued_by while the card is open, so the
        // following save is refused with the server's message.
        server.find("checkins", "3").addProperty("rescued_by", "1");
        idle();
        card.findViewById(R.id.btnSaved).performClick();
        TestServer.pumpUntil(() -> !card.isShowing());
        assertEquals("This person has already been saved.", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());

        // A refusal that comes after the card was closed is dropped.
        server.find("checkins", "3").remove("rescued_by");
        // With rescued_by cleared again, a reload brings Ben Lim back into Pasig's list.
        pull(pasig);
        TestServer.pumpUntil(() -> people(pasig).size() == 1);
        Dialog closed = card(pasig);
        server.find("checkins", "3").addProperty("rescued_by", "1");
        idle();
        closed.findViewById(R.id.btnSaved).performClick();
        closed.findViewById(R.id.ivClose).performClick();
        // Flushes pending fragment transactions so the card's close is complete before settle()
        // lets the refusal arrive.
        pasig.getSupportFragmentManager().executePendingTransactions();
        TestServer.settle();
        // The latest dialog is still the closed card, so the late refusal opened no new dialog.
        assertEquals(closed, ShadowDialog.getLatestDialog());
    }

    @Test
    public void peopleAreThoseAtRiskOrAskingForHelpFilteredAllThreatOrUrgent() {
        checkIn(3, 2, 0, "Pasig");
        checkIn(1, 1, 1, "Pasig");
        checkIn(5, 1, 0, "Quezon City");
        RescueActivity cities = Robolectric.buildActivity(RescueActivity.class).setup().get();
        // After these check-ins Pasig counts three people, and Quezon City no longer appears once
        // user 5 checks in there as safe without asking for help.
        assertEquals(List.of("Pasig 3"), cities(cities));

        RescueEmployeesActivity pasig = city(cities, 0);
        // Status 2 shows as "Under Threat" and 3 as "Critical". Maria Santos's status 1 shows as
        // "Safe" and is listed because her check-in asks for help.
        assertEquals(List.of("Ana Cruz Under Threat", "Ben Lim Critical", "Maria Santos Safe"), people(pasig));
        pasig.findViewById(R.id.rbThreat).performClick();
        assertEquals(List.of("Ana Cruz Under Threat"), people(pasig));
        ((TabLayout) pasig.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // Tab index 2 narrows the list to people with a "Critical" status.
        assertEquals(List.of("Ben Lim Critical"), people(pasig));
        // The filter stays through a reload.
        checkIn(5, 3, 0, "Pasig");
        pull(pasig);
        // After user 5's new critical check-in in Pasig and a reload, the Critical filter is still
        // applied and now lists two people.
        TestServer.pumpUntil(() -> people(pasig).equals(List.of("Ben Lim Critical", "Carla Tan Critical")));
        pasig.findViewById(R.id.rbAll).performClick();
        // rbAll shows all four Pasig people again, whatever their status.
        assertEquals(4, people(pasig).size());
    }

    @Test
    public void nobodyToRescueShowsTheEmptyView() {
        // Marking check-ins 3 and 4 as rescued leaves nobody to rescue, so the cities list is
        // empty and its empty view shows the message.
        for (String id : new String[]{"3", "4"}) server.find("checkins", id).addProperty("rescued_by", "2");
        RescueActivity cities = Robolectric.buildActivity(RescueActivity.class).setup().get();
        assertEquals(List.of(), cities(cities));
        TextView empty = cities.findViewById(android.R.id.empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No one needs rescue.", empty.getText().toString());
    }
}
