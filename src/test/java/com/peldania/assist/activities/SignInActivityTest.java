/*
 * Covers the disaster check-in screen under Robolectric, with a geocoder shadow that returns fixed
 * addresses. The tests cover loading the declared disaster and the device's address, prefilling
 * from a user's earlier answers, the disaster picker, choosing a place by search, validation, and
 * the forced flow that goes one disaster at a time. setUp logs a user in and places the device in
 * Makati. launch builds the activity with the extras the Dashboard sends and keeps the controller
 * so a test can drive the lifecycle. Outcomes are read from the server's checkins array and its
 * notification-count API.
 */
package com.peldania.assist.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.peldania.assist.R;
import com.peldania.assist.activities.search_location.AutoCompleteLocationActivity;
import com.peldania.assist.http.models.request.Ids;
import com.peldania.assist.http.models.response.Notification;
import com.peldania.assist.network.ApiClient;
import com.peldania.assist.testing.Device;
import com.peldania.assist.testing.StaticGeocoder;
import com.peldania.assist.testing.TestServer;
import com.peldania.assist.utils.SessionManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StaticGeocoder.class)
public class SignInActivityTest {

    /**
     * Used to read and change the server's stored disasters and check-ins.
     */
    private ReplacementServer server;
    /**
     * Kept so a test can pause, stop, start and resume the same activity.
     */
    private ActivityController<SignInActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        Device.logIn("maria.santos");
        Device.locateAt(14.5547, 121.0244, "22 Paseo Avenue, Makati City", "Makati");
    }

    /** Started as the Dashboard's toolbar (non-forced) or disaster alert (forced, with the pending disasters) starts it. */
    private SignInActivity launch(String pendingDisasters) {
        // A null argument gives a normal launch: has_back true, is_forced false, no disaster list.
        // A JSON list makes the launch forced and passes the list as disaster_id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignInActivity.class)
                .putExtra("has_back", pendingDisasters == null).putExtra("is_forced", pendingDisasters != null)
                .putExtra("disaster_last", 3).putExtra("disaster_id", pendingDisasters);
        controller = Robolectric.buildActivity(SignInActivity.class, intent).setup();
        return controller.get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Like tap, but first advances the main looper two seconds so a click made just before cannot
     * block this one.
     */
    private static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(activity.findViewById(id));
    }

    /**
     * Idles the main looper after the click, so dialogs and the work the click posts are in place
     * before the asserts.
     */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString();
    }

    /**
     * Reads the supply checkboxes in layout order. With checkedOnly false it returns every label;
     * with true, only the ticked ones.
     */
    private static List<String> supplies(SignInActivity activity, boolean checkedOnly) {
        List<String> names = new ArrayList<>();
        ViewGroup container = activity.findViewById(R.id.containerSupplies);
        for (int i = 0; i < container.getChildCount(); i++) {
            CheckBox box = (CheckBox) container.getChildAt(i);
            if (!checkedOnly || box.isChecked()) names.add(box.getText().toString());
        }
        return names;
    }

    private JsonObject lastCheckIn() {
        // The newest check-in is the last element of the server's checkins array.
        return server.state().getAsJsonArray("checkins").get(server.state().getAsJsonArray("checkins").size() - 1).getAsJsonObject();
    }

    @Test
    public void checkInToTheDeclaredDisasterFromWhereIAm() throws Exception {
        SignInActivity activity = launch(null);
        // The declared disaster loads from the server first; the address appears only after the
        // geocoder lookup is triggered.
        TestServer.pumpUntil(() -> text(activity, R.id.tvDisasterName).equals("Typhoon Ester"));
        Device.lookUpAddresses();
        TestServer.pumpUntil(() -> text(activity, R.id.tvCurrentLocation).equals("22 Paseo Avenue, Makati City"));
        assertEquals(List.of("Food & Water", "Blankets", "First Aid", "Electricity"), supplies(activity, false));

        ((Spinner) activity.findViewById(R.id.spnStatus)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((CheckBox) activity.findViewById(R.id.cbNeedHelp)).isChecked());
        ((EditText) activity.findViewById(R.id.etNoOfCompanions)).setText("2");
        ((CheckBox) ((ViewGroup) activity.findViewById(R.id.containerSupplies)).getChildAt(2)).setChecked(true);
        ((EditText) activity.findViewById(R.id.etMessage)).setText("Roof leaking, we are upstairs.");
        click(activity, R.id.fabSubmit);
        // Saving is asynchronous, so the test waits for the success dialog's text.
        TestServer.pumpUntil(() -> ShadowDialog.getLatestDialog() != null && dialogText().equals("You are signed in. Stay safe."));

        JsonObject checkIn = lastCheckIn();
        assertEquals("1", checkIn.get("user_id").getAsString());
        // disaster_id is sent as a JSON array even when only one disaster is selected.
        assertEquals("[1]", checkIn.get("disaster_id").toString());
        assertEquals(2, checkIn.get("status").getAsInt());
        assertEquals(1, checkIn.get("need_help").getAsInt());
        assertEquals(2, checkIn.get("no_of_persons").getAsInt());
        assertEquals("[3]", checkIn.get("item_list").toString());
        assertEquals("Roof leaking, we are upstairs.", checkIn.get("message").getAsString());
        assertEquals("22 Paseo Avenue, Makati City", checkIn.get("location").getAsString());
        assertEquals("Makati", checkIn.get("city").getAsString());
        assertEquals("14.5547", checkIn.get("latitude").getAsString());
        Ids ids = new Ids();
        ids.setUserId("1");
        // Asks the server, with the stored access token, which disasters still await this user.
        Notification notification = ApiClient.getInstance().getApi().getNotificationCount(
                SessionManager.getInstance(activity).getSession().getAccessToken(), ids).execute().body().getData();
        // After the check-in, disaster 1 must no longer be pending, and the last status must be
        // the 2 just sent.
        assertTrue(notification.getDisasters().stream().noneMatch(disaster -> disaster.getId().equals("1")));
        assertEquals(2, notification.getLastSignInStatus());

        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Confirming the success dialog closes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstDisasterFillsTheFormThePickerTakesAllAndAPickedPlaceIsSent() throws Exception {
        // Activating disaster 2 gives the picker a second disaster to offer.
        server.find("disasters", "2").addProperty("active", 1);
        // This user's earlier answers prefill the form. Position 2 and the ticked Food & Water and
        // First Aid come back as status 3 and items [1,3] in the saved check-in.
        Device.logIn("ben.lim");
        SignInActivity activity = launch(null);
        TestServer.pumpUntil(() -> text(activity, R.id.tvDisasterName).equals("Typhoon Ester"));
        assertEquals("Water rising fast, we are on the 2nd floor.", text(activity, R.id.etMessage));
        assertEquals(2, ((Spinner) activity.findViewById(R.id.spnStatus)).getSelectedItemPosition());
        assertTrue(((CheckBox) activity.findViewById(R.id.cbNeedHelp)).isChecked());
        assertEquals("2", text(activity, R.id.etNoOfCompanions));
        assertEquals(List.of("Food & Water", "First Aid"), supplies(activity, true));

        click(activity, R.id.tvDisasterName);
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SignInDisasterDialogFragment");
        // Select-all followed by Done must join both disaster names with a comma.
        tap(picker.getDialog().findViewById(R.id.cbSelectAll));
        tap(picker.getDialog().findViewById(R.id.btnDone));
        assertEquals("Typhoon Ester, Rizal Earthquake", text(activity, R.id.tvDisasterName));

        // With no fixed addresses, the lookup finds nothing and the label falls back to the search
        // prompt.
        StaticGeocoder.addresses.clear();
        Device.lookUpAddresses();
        TestServer.pumpUntil(() -> text(activity, R.id.tvCurrentLocation).equals("Tap to search location"));
        click(activity, R.id.tvCurrentLocation);
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(AutoCompleteLocationActivity.class.getName(), search.getComponent().getClassName());
        // Stopping and restarting before receiveResult, then resuming, matches how a result
        // arrives after another activity: before onResume.
        controller.pause().stop().start();
        shadowOf(activity).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("location", "Ortigas Center, Pasig")
                .putExtra("latitude", 14.5869).putExtra("longitude", 121.0614));
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        // A later device lookup must not overwrite the place picked by search.
        Device.lookUpAddresses();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ortigas Center, Pasig", text(activity, R.id.tvCurrentLocation));
        click(activity, R.id.fabSubmit);
        TestServer.pumpUntil(() -> ShadowDialog.getLatestDialog() != null && dialogText().equals("You are signed in. Stay safe."));
        JsonObject checkIn = lastCheckIn();
        // Both picked disasters and the searched coordinates are sent, with latitude and longitude
        // stored as strings.
        assertEquals("[1,2]", checkIn.get("disaster_id").toString());
        assertEquals(3, checkIn.get("status").getAsInt());
        assertEquals("[1,3]", checkIn.get("item_list").toString());
        assertEquals("Ortigas Center, Pasig", checkIn.get("location").getAsString());
        assertEquals("14.5869", checkIn.get("latitude").getAsString());
        assertEquals("121.0614", checkIn.get("longitude").getAsString());
    }

    @Test
    public void savingIsRefusedWithoutLocationDisasterOrCompanions() {
        // A forced launch starts with no disaster chosen, so the label shows the prompt.
        SignInActivity activity = launch("[{\"id\":\"1\",\"name\":\"Typhoon Ester\"},{\"id\":\"2\",\"name\":\"Rizal Earthquake\"}]");
        assertEquals("Select disaster", text(activity, R.id.tvDisasterName));
        ((EditText) activity.findViewById(R.id.etNoOfCompanions)).setText("");
        click(activity, R.id.fabSubmit);
        // Every failing check reports during the same submit, not only the first.
        assertTrue(ShadowToast.showedToast("Please set your location."));
        assertTrue(ShadowToast.showedToast("Please select a disaster."));
        assertEquals("Required field", String.valueOf(((EditText) activity.findViewById(R.id.etNoOfCompanions)).getError()));
        TestServer.pumpUntil(() -> true);
        // The count stays at the expected 4, so no check-in was posted by the refused submit.
        assertEquals(4, server.state().getAsJsonArray("checkins").size());

        // The status info button opens a dialog, and its close icon must dismiss it.
        click(activity, R.id.ibStatusInfo);
        Dialog statuses = ShadowDialog.getLatestDialog();
        tap(statuses.findViewById(R.id.ivCloseDialog));
        assertFalse(statuses.isShowing());
    }

    @Test
    public void forcedSignInGoesDisasterByDisasterAndBackTwiceLeavesWith292() {
        server.find("disasters", "2").addProperty("active", 1);
        SignInActivity activity = launch("[{\"id\":\"1\",\"name\":\"Typhoon Ester\"},{\"id\":\"2\",\"name\":\"Rizal Earthquake\"}]");
        Device.lookUpAddresses();
        click(activity, R.id.tvDisasterName);
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SignInDisasterDialogFragment");
        // Ticks only the first row, so just "Typhoon Ester" is chosen.
        tap(((ViewGroup) picker.getDialog().findViewById(R.id.rvDisasters)).getChildAt(0).findViewById(R.id.cbDisasterName));
        tap(picker.getDialog().findViewById(R.id.btnDone));
        assertEquals("Typhoon Ester", text(activity, R.id.tvDisasterName));
        click(activity, R.id.fabSubmit);
        // In the forced flow, the first save moves the screen on to the next pending disaster
        // instead of closing it.
        TestServer.pumpUntil(() -> ShadowDialog.getLatestDialog() != null && dialogText().equals("Please sign in to the next disaster."));
        assertEquals("[1]", lastCheckIn().get("disaster_id").toString());
        assertEquals("Rizal Earthquake", text(activity, R.id.tvDisasterName));
        // The remaining disaster is fixed, so its label stops taking clicks.
        assertFalse(activity.findViewById(R.id.tvDisasterName).isClickable());

        // The first back press does not leave the forced screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // The second press finishes it with result code 292.
        assertEquals(292, shadowOf(activity).getResultCode());
    }
}
