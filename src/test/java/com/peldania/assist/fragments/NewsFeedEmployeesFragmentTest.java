/*
 * Robolectric tests of the dashboard's employees' feed against the server from TestServer.get(),
 * covering the company spinner, paging, marking new incidents read, the confirm button and a late
 * refresh reply. report() posts an incident through ApiClient as a freshly logged-in user.
 * employeesFeed() opens the feed and pumps until the adapter holds an exact row count. message()
 * and messages() read text from bound rows. Expected rows, counts and ids such as "6", "13" and
 * "14" follow from the server's starting data plus the reports each test adds, in the order it
 * adds them.
 */
package com.peldania.assist.fragments;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.peldania.assist.R;
import com.peldania.assist.activities.dashboard.DashboardActivity;
import com.peldania.assist.http.models.request.ReportIncident;
import com.peldania.assist.http.models.response.Company;
import com.peldania.assist.network.ApiClient;
import com.peldania.assist.testing.Screens;
import com.peldania.assist.testing.TestServer;

import java.io.IOException;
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
public class NewsFeedEmployeesFragmentTest {

    /**
     * Kept so tests can read and change the server's JSON state directly through state() and
     * find().
     */
    private ReplacementServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    /** Another user's report, sent as the report screen sends it. */
    private static void report(String user, String message) throws IOException {
        ReportIncident report = new ReportIncident();
        report.setMessage(message);
        report.setLocation("Makati City");
        // execute() runs the call synchronously, so the incident exists on the server before the
        // caller opens any screen; a network failure surfaces as IOException.
        ApiClient.getInstance().getApi().reportIncident(Screens.login(user).getAccessToken(), report).execute();
    }

    /** The dashboard with its employees' feed showing its first rows. */
    private static ActivityController<DashboardActivity> employeesFeed(String user, int rows) {
        ActivityController<DashboardActivity> controller = Screens.dashboard(user);
        controller.get().findViewById(R.id.rbEmployees).performClick();
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        // Waits for an exact row count rather than a non-empty list, so the caller always starts
        // from a fully loaded first page.
        TestServer.pumpUntil(() -> list.getAdapter().getItemCount() == rows);
        return controller;
    }

    private static String message(RecyclerView list, int row) {
        // Reads through Screens.bound rather than laid-out children, so rows that are not on
        // screen can still be read.
        return ((TextView) Screens.bound(list, row).findViewById(R.id.tvMessage)).getText().toString();
    }

    private static List<String> messages(RecyclerView list) {
        List<String> messages = new ArrayList<>();
        // Walks every adapter position in order, so assertions check both the content and the
        // newest-first order.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) messages.add(message(list, i));
        return messages;
    }


    @Test
    public void showsTheCompanysIncidentsNewestFirstAndAnotherCompanyWhenChosen() {
        DashboardActivity dashboard = employeesFeed("jose.reyes", 4).get();
        Spinner companies = dashboard.findViewById(R.id.spnCompany);
        List<String> names = new ArrayList<>();
        // The spinner holds Company objects, and "All" comes before the companies in the expected
        // list.
        for (int i = 0; i < companies.getCount(); i++) names.add(((Company) companies.getItemAtPosition(i)).getName());
        assertEquals(Arrays.asList("All", "Harbor Land Corp", "Metro Water Services", "Northwind Holdings"), names);
        // With nothing chosen yet, the spinner starts on Northwind Holdings.
        assertEquals("Northwind Holdings", ((Company) companies.getSelectedItem()).getName());
        RecyclerView list = dashboard.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("Roads to the office are passable with care.", "Water rising along C5 Road.",
                "Flooding on Shaw Boulevard, knee-deep.", "Fallen tree blocking the parking entrance."), messages(list));

        // Position 1 is Harbor Land Corp, which reloads the list with that company's two
        // incidents.
        companies.setSelection(1);
        TestServer.pumpUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("Landslide reported near the Antipolo road.", "Power outage on the 3rd floor."), messages(list));
    }

    @Test
    public void pagesWithinTheCompanyByTheLastRowUntilTheLastOneAndMarksNewIncidentsRead() throws IOException {
        // jose.reyes's report goes to a different company's feed, so it never appears in
        // carla.tan's own-company pages below.
        report("jose.reyes", "Elevator stuck at the 5th floor.");
        for (int i = 1; i <= 4; i++) report("carla.tan", "Harbor report " + i);
        ActivityController<DashboardActivity> controller = employeesFeed("carla.tan", 5);
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        // Reaching row 4, the last row of the 5-row first page, requests the next page, which adds
        // only "Power outage on the 3rd floor.".
        Screens.row(list, 4);
        TestServer.pumpUntil(() -> list.getAdapter().getItemCount() == 6);
        assertEquals(Arrays.asList("Harbor report 4", "Harbor report 3", "Harbor report 2", "Harbor report 1",
                "Landslide reported near the Antipolo road.", "Power outage on the 3rd floor."), messages(list));
        // One more pump, after which the count must still be 6: reaching the last row again adds
        // nothing once the data is exhausted.
        TestServer.pumpUntil(() -> true);
        assertEquals(6, list.getAdapter().getItemCount());

        // All companies, then a notification tap: the feed reloads the user's company and pages within it.
        ((Spinner) controller.get().findViewById(R.id.spnCompany)).setSelection(0);
        // Under "All", the first page's row 4 is jose.reyes's elevator report.
        TestServer.pumpUntil(() -> list.getAdapter().getItemCount() == 5 && message(list, 4).equals("Elevator stuck at the 5th floor."));
        report("jose.reyes", "The generator is running.");
        // Pausing and resuming the dashboard makes it fetch the new report's id into
        // DashboardActivity.reportIncidentIds.
        controller.pause().resume();
        TestServer.pumpUntil(() -> DashboardActivity.reportIncidentIds.contains("13"));
        controller.get().findViewById(R.id.abNotification).performClick();
        // After the notification tap, row 4 is Harbor's Landslide again, so the feed has gone back
        // to the user's own company.
        TestServer.pumpUntil(() -> list.getAdapter().getItemCount() == 5 && message(list, 4).equals("Landslide reported near the Antipolo road."));
        Screens.row(list, 4);
        TestServer.pumpUntil(() -> list.getAdapter().getItemCount() == 6);
        assertEquals("Power outage on the 3rd floor.", message(list, 5));

        report("jose.reyes", "Power is back.");
        controller.pause().resume();
        TestServer.pumpUntil(() -> DashboardActivity.reportIncidentIds.contains("14"));
        Screens.pullToRefresh(controller.get().findViewById(R.id.swipeRefreshLayout));
        // Pull-to-refresh ends with the server's unread report_incident list under key "5"
        // emptied, which shows the refresh marked id "14" read.
        TestServer.pumpUntil(() -> server.state().getAsJsonObject("unread").getAsJsonObject("5").getAsJsonArray("report_incident").size() == 0);
    }

    @Test
    public void aRefreshAnsweredWithAnEndedSessionAfterTheUserLeftFindsNoScreen() {
        ActivityController<DashboardActivity> controller = employeesFeed("jose.reyes", 4);
        // An empty sessions object ends every session, so the refresh reply is a session failure.
        server.state().add("sessions", new JsonObject());
        Screens.pullToRefresh(controller.get().findViewById(R.id.swipeRefreshLayout));
        controller.pause().stop().destroy();
        // The reply arrives only after the activity is destroyed; the test passes if handling it
        // throws nothing.
        TestServer.settle();
    }

    @Test
    public void confirmCountsAtOnceAndOnTheServerAndPressingAgainTakesItBack() {
        RecyclerView list = employeesFeed("jose.reyes", 4).get().findViewById(R.id.recyclerView);
        Button confirm = Screens.row(list, 0).findViewById(R.id.btnConfirm);
        assertEquals("Confirm", confirm.getText().toString());

        confirm.performClick();
        // The label changes at once, before the server answers.
        assertEquals("1 Confirm", confirm.getText().toString());
        TestServer.pumpUntil(() -> server.find("incidents", "6").getAsJsonArray("confirmed_by").size() == 1);
        // The server records the value "2" in confirmed_by for incident "6", the first row's
        // incident.
        assertEquals("2", server.find("incidents", "6").getAsJsonArray("confirmed_by").get(0).getAsString());

        confirm.performClick();
        assertEquals("Confirm", confirm.getText().toString());
        // A second press resets the label and empties confirmed_by on the server.
        TestServer.pumpUntil(() -> server.find("incidents", "6").getAsJsonArray("confirmed_by").size() == 0);
    }
}
