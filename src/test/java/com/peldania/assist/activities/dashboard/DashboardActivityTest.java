/*
 * Tests the Dashboard shell under Robolectric against the test server: tab switching and back
 * handling, the permission flow, the notification bell and its badge, the forced disaster sign-in,
 * role-based buttons and the offline banner. launch logs in through the API, stores the session,
 * optionally grants all permissions and builds the activity. The server's unread lists, keyed by
 * user id and kind, are what the bell reads and marks read. setUp registers the content provider
 * Picasso needs and clears the Dashboard's static id sets, which would otherwise carry over
 * between tests.
 */
package com.peldania.assist.activities.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.peldania.assist.R;
import com.peldania.assist.activities.SignInActivity;
import com.peldania.assist.fragments.ContactsFragment;
import com.peldania.assist.fragments.NewsFeedCmdCenterFragment;
import com.peldania.assist.fragments.NewsFeedEmployeesFragment;
import com.peldania.assist.fragments.NewsFeedFragment;
import com.peldania.assist.fragments.maps.AssistMapFragment;
import com.peldania.assist.fragments.options.OptionsFaqsFragment;
import com.peldania.assist.fragments.options.OptionsFragment;
import com.peldania.assist.http.models.request.IncidentReply;
import com.peldania.assist.http.models.request.Login;
import com.peldania.assist.http.models.request.SignIn;
import com.peldania.assist.http.models.response.UserSession;
import com.peldania.assist.network.ApiClient;
import com.peldania.assist.network.api.ApiService;
import com.peldania.assist.object.ThreatLevel;
import com.peldania.assist.testing.TestServer;
import com.peldania.assist.utils.SessionManager;
import com.squareup.picasso.PicassoProvider;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    /**
     * All six permissions the Dashboard requests, in request order. The order matters: after the
     * first two are granted, the re-request is expected to hold exactly items 2 to 5.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CALL_PHONE};

    private ReplacementServer server;
    private ApiService api;
    private ActivityController<DashboardActivity> controller;
    private DashboardActivity activity;
    /**
     * Set by launch and used afterwards for the user id and access token.
     */
    private UserSession session;

    @Before
    public void setUp() {
        server = TestServer.get();
        // Robolectric does not start manifest providers; Picasso takes its context from this one.
        Robolectric.setupContentProvider(PicassoProvider.class);
        api = ApiClient.getInstance().getApi();
        // These id sets are static, so one test's ids would otherwise leak into the next.
        DashboardActivity.notificationCmdIds.clear();
        DashboardActivity.reportIncidentIds.clear();
    }

    /** Stores the server's login answer as LoginFormActivity does, then opens the Dashboard. */
    private void launch(String user, boolean granted) throws IOException {
        // The real login call yields the session that the server and later API calls accept.
        session = api.login(new Login(user, "secret123")).execute().body().getData();
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).setSession(session);
        // Without this grant, the Dashboard starts with its permission request, as the permission
        // test needs.
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        activity = controller.get();
    }

    private TextView badge() {
        // The badge is taken as the second child of the bell icon's parent.
        return (TextView) ((ViewGroup) activity.findViewById(R.id.ivNotification).getParent()).getChildAt(1);
    }

    private JsonArray unread(String kind) {
        // Returns the live unread array of one kind for the logged-in user, so a size check sees
        // the marking done by the app.
        return server.state().getAsJsonObject("unread").getAsJsonObject(session.getUserId()).getAsJsonArray(kind);
    }

    private Fragment visibleTab() {
        // Returns the first visible top-level fragment, or null if none is visible.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f.isVisible()) return f;
        return null;
    }

    private Fragment feedPage() {
        // Goes from the visible tab, through its content container, to the news feed's inner page.
        Fragment news = visibleTab().getChildFragmentManager().findFragmentById(R.id.flContainer);
        return news.getChildFragmentManager().findFragmentById(R.id.flNewsFeedContainer);
    }

    private boolean visible(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void confirm() {
        // Presses confirm on the newest dialog and idles, so the action it triggers has run.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void shellOpensEachTabAndBackPopsChildScreensThenLeavesOnSecondPress() throws IOException {
        launch("jose.reyes", true);
        // This user sees all four toolbar actions, rescue included.
        assertTrue(visible(R.id.abReportIncident) && visible(R.id.abSignIn) && visible(R.id.abNotification) && visible(R.id.abRescue));
        // The map retries at once while the GPS is on without a fix: give it one.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(14.5547);
        here.setLongitude(121.0244);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // The first tab's content is the news feed.
        assertEquals(NewsFeedFragment.class, visibleTab().getChildFragmentManager().findFragmentById(R.id.flContainer).getClass());
        BottomNavigationViewEx nav = activity.findViewById(R.id.bottomNavigationView);
        // Settings is chosen again at the end, so returning to a tab that was already built is
        // checked too.
        int[] menus = {R.id.menuSettings, R.id.menuHotLines, R.id.menuSafeZone, R.id.menuSettings};
        Class<?>[] contents = {OptionsFragment.class, ContactsFragment.class, AssistMapFragment.class, OptionsFragment.class};
        for (int i = 0; i < menus.length; i++) {
            nav.setSelectedItemId(menus[i]);
            shadowOf(Looper.getMainLooper()).idle();
            Fragment content = visibleTab().getChildFragmentManager().findFragmentById(R.id.flContainer);
            assertEquals(contents[i], content.getClass());
            assertTrue(content.isVisible());
        }

        // More > FAQs is a child screen of the tab: back closes it and stays.
        ((ListView) activity.findViewById(R.id.lvOptions)).performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(OptionsFaqsFragment.class, visibleTab().getChildFragmentManager().findFragmentById(R.id.flContainer).getClass());
        // Back first pops the child screen and stays on the Dashboard.
        activity.onBackPressed();
        assertEquals(OptionsFragment.class, visibleTab().getChildFragmentManager().findFragmentById(R.id.flContainer).getClass());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // At the root, the first back press only warns with a toast; the second one finishes.
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionsAreAskedWithRationaleThenSettingsAndServicesStartOnceGranted() throws IOException {
        launch("maria.santos", false);
        // All six permissions go out in one request with code 10001.
        assertEquals(10001, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));

        // Denied while the system still offers a rationale: the code's own text, then asked again.
        int[] denied = new int[PERMISSIONS.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // While the system still offers a rationale, a denial shows the app's own explanation
        // dialog.
        for (String p : PERMISSIONS) shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        activity.onRequestPermissionsResult(10001, PERMISSIONS, denied);
        assertEquals("Permissions", dialogText(cn.pedant.SweetAlert.R.id.title_text));
        assertEquals(activity.getString(R.string.message_permissions), dialogText(cn.pedant.SweetAlert.R.id.content_text));
        // Granting the first two before confirming means the re-request asks only for the rest:
        // subList(2,6), which is phone state, both location permissions and call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS[0], PERMISSIONS[1]);
        confirm();
        assertEquals(Arrays.asList(PERMISSIONS).subList(2, 6), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));

        // Denied for good: the same text, then the app's settings page.
        for (String p : PERMISSIONS) shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(p, false);
        activity.onRequestPermissionsResult(10001, PERMISSIONS, denied);
        assertEquals(activity.getString(R.string.message_permissions), dialogText(cn.pedant.SweetAlert.R.id.content_text));
        confirm();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:com.peldania.assist", settings.intent.getDataString());
        // That page is started for a result with code 10002, and no service has been started yet.
        assertEquals(10002, settings.requestCode);
        assertEquals(null, shadowOf(activity).getNextStartedService());

        // Back from settings with everything granted: push registration starts and the bell counts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // The activity pauses, receives the settings result and resumes, the same order as a real
        // return from another app.
        controller.pause();
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        controller.resume();
        // Once every permission is held, push registration starts and the badge loads its count of
        // 3.
        assertEquals("com.peldania.assist.fcm.FirebaseRegistrationIntentService", shadowOf(activity).getNextStartedService().getComponent().getClassName());
        TestServer.pumpUntil(() -> badge().getText().toString().equals("3") && badge().isShown());
    }

    @Test
    public void bellMarksCommandCentreThenIncidentsReadAndOpensTheirFeed() throws IOException {
        // An empty command-centre list for user "1" leaves one unread item, so the badge starts at
        // 1.
        server.state().getAsJsonObject("unread").getAsJsonObject("1").add("cmd_ctr", new JsonArray());
        launch("maria.santos", true);
        TestServer.pumpUntil(() -> badge().getText().toString().equals("1"));
        server.broadcast("0", "Stay indoors until the storm passes.");
        // A broadcast on "0" adds a command-centre item, and the pause and resume make the
        // Dashboard poll again, so the badge reaches 2.
        controller.pause().resume();
        TestServer.pumpUntil(() -> badge().getText().toString().equals("2"));

        // From another tab the bell comes back to the feed.
        ((BottomNavigationViewEx) activity.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.menuSettings);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.abNotification).performClick();
        // The first tap opens the command-centre page and marks its unread items read, which drops
        // the badge from 2 to the one unread incident.
        TestServer.pumpUntil(() -> unread("cmd_ctr").size() == 0 && badge().getText().toString().equals("1"));
        assertEquals(activity.getString(R.string.header_newsfeed), ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(1, unread("report_incident").size());
        assertTrue(((RadioButton) activity.findViewById(R.id.rbCmdCenter)).isChecked());
        assertTrue(feedPage() instanceof NewsFeedCmdCenterFragment);

        activity.findViewById(R.id.abNotification).performClick();
        // The second tap clears the incident unread and hides the badge, showing the employees
        // page at pager index 2.
        TestServer.pumpUntil(() -> unread("report_incident").size() == 0 && !badge().isShown());
        assertTrue(((RadioButton) activity.findViewById(R.id.rbEmployees)).isChecked());
        assertTrue(feedPage() instanceof NewsFeedEmployeesFragment);
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());

        // A reply screen's result (code 2000) reaches the employees page, which recounts that row.
        TestServer.pumpUntil(() -> "Reply".equals(replyButtonOf("Roads to the office are passable with care.")));
        IncidentReply reply = new IncidentReply();
        reply.setUserId(session.getUserId());
        reply.setReportIncidentId("6");
        reply.setMessage("On my way.");
        // The reply is posted straight through the API, as the reply screen would.
        api.replyToIncident(session.getAccessToken(), reply).execute();
        // Result code 2000 with report id 6 makes the employees page recount that row, so its
        // button turns into "1 Reply".
        activity.onActivityResult(2000, Activity.RESULT_OK, new Intent().putExtra("report_incident_id", "6"));
        TestServer.pumpUntil(() -> "1 Reply".equals(replyButtonOf("Roads to the office are passable with care.")));
    }


    @Test
    public void disasterAlertForcesSignInUntilCheckedInAndStatusIconFollows() throws IOException {
        launch("maria.santos", true);
        // With a pending disaster and no check-in, an alert dialog appears after launch and the
        // status is None.
        TestServer.pumpUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(ThreatLevel.None, activity.getStatus());
        assertEquals("A disaster has been declared", dialogText(cn.pedant.SweetAlert.R.id.title_text));
        assertEquals("Typhoon Ester", dialogText(R.id.tvPrimary));
        assertEquals("Cancel", dialogText(cn.pedant.SweetAlert.R.id.cancel_button));
        assertEquals("Sign In", dialogText(cn.pedant.SweetAlert.R.id.confirm_button));
        confirm();
        ShadowActivity.IntentForResult forced = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SignInActivity.class.getName(), forced.intent.getComponent().getClassName());
        // Confirming starts the sign-in screen with request code 291, forced, without a back
        // button, and with the pending disasters as JSON.
        assertEquals(291, forced.requestCode);
        assertTrue(forced.intent.getBooleanExtra("is_forced", false));
        assertFalse(forced.intent.getBooleanExtra("has_back", true));
        assertTrue(forced.intent.getStringExtra("disaster_id").contains("\"name\":\"Typhoon Ester\""));

        // Checked in (as the sign-in screen does): back on the Dashboard no alert comes again.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Saves a check-in with status 2 for disaster 1 directly, as the sign-in screen would.
        api.saveCheckIn(session.getAccessToken(), new SignIn(1, "Makati City", "Makati", "121.0244", "14.5547", 2,
                "Roof leaking.", 0, 0, Collections.<Integer>emptyList(), Collections.singletonList(1))).execute();
        controller.pause().resume();
        // After a pause and resume the status is re-read, becoming UnderThreat, and the sign-in
        // icon switches to the matching drawable.
        TestServer.pumpUntil(() -> activity.getStatus() == ThreatLevel.UnderThreat);
        assertEquals(R.drawable.sign_in_status_under_threat, shadowOf(((ImageView) activity.findViewById(R.id.ivSignIn)).getBackground()).getCreatedFromResId());
        // Two seconds of looper time pass and the dialog count must not change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // Leaving the forced sign-in by double back (result 292) closes the Dashboard.
        activity.onActivityResult(291, 292, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void badgeShowsNinetyNinePlusAndRescueIsForRespondersOnly() throws IOException {
        launch("maria.santos", true);
        // The shown feed marks what it loads read; these come after it and show on the next poll.
        TestServer.settle();
        // One hundred broadcasts exceed what the badge shows as a number, so it must read "99+".
        for (int i = 0; i < 100; i++) server.broadcast("1", "Drill " + i);
        controller.pause().resume();
        TestServer.pumpUntil(() -> badge().getText().toString().equals("99+") && badge().isShown());
        // Rescue is hidden for this user, while the other three actions stay visible.
        assertFalse(visible(R.id.abRescue));
        assertTrue(visible(R.id.abReportIncident) && visible(R.id.abSignIn) && visible(R.id.abNotification));
    }

    @Test
    public void losingConnectivityShowsTheBannerAndRegainingItDismissesIt() throws IOException {
        launch("jose.reyes", true);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cm.getActiveNetworkInfo();
        // Clearing the active network and firing onLost on every registered callback simulates
        // losing the connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) callback.onLost(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView banner = activity.findViewById(android.support.design.R.id.snackbar_text);
        // A snackbar shows the no-connection text.
        assertEquals(activity.getString(R.string.network_no_connection_avail), banner.getText().toString());
        assertTrue(banner.isShown());

        shadowOf(cm).setActiveNetworkInfo(wifi);
        // Restoring the saved network and firing onAvailable must dismiss the snackbar, so its
        // text view disappears from the window.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) callback.onAvailable(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(null, activity.findViewById(android.support.design.R.id.snackbar_text));
    }

    /**
     * Finds the laid-out feed row that shows the given message and returns its replies button
     * text. It returns null when no such row exists yet, which keeps the polling conditions false.
     */
    private String replyButtonOf(String message) {
        ViewGroup rows = feedPage().getView().findViewById(R.id.recyclerView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (row.findViewById(R.id.btnReplies) != null && hasText(row, message))
                return ((TextView) row.findViewById(R.id.btnReplies)).getText().toString();
        }
        return null;
    }

    /**
     * Searches the view tree depth first for a TextView with exactly this text; views that are
     * neither TextViews nor groups never match.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView) return text.equals(((TextView) view).getText().toString());
        if (!(view instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }
}
