/*
 * Exercises the incident report screen end to end against the test server. setUp logs a user in,
 * fixes the device's location, clears Facebook state, registers this test on the EventBus so
 * onFeedReload records reload events, then builds and idles the activity. Tests set a message, a
 * place, a photo and sharing options, submit, and then read the stored incident back from the
 * server's JSON state or find SweetAlert dialogs by their text. tearDown unregisters from the
 * EventBus so later tests do not deliver events to this instance.
 */
package com.peldania.assist.activities.reportincident;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.peldania.assist.R;
import com.peldania.assist.activities.SettingsActivity;
import com.peldania.assist.activities.capture_camera.SquareCameraActivity;
import com.peldania.assist.activities.search_location.AutoCompleteLocationActivity;
import com.peldania.assist.model.ReportIncidentEvent;
import com.peldania.assist.testing.Device;
import com.peldania.assist.testing.StaticGeocoder;
import com.peldania.assist.testing.TestServer;
import com.peldania.assist.utils.SessionManager;
import com.peldania.assist.utils.social.AccountUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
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
public class ReportIncidentActivityTest {

    /**
     * The address the screen shows once the lookup resolves; locate waits for it and stored
     * locations are compared with it.
     */
    private static final String HERE = "22 Paseo Avenue, Makati City";

    private ReplacementServer server;
    private ActivityController<ReportIncidentActivity> controller;
    private ReportIncidentActivity activity;
    /**
     * Collects every ReportIncidentEvent posted while this test is registered; a confirmed
     * successful report is expected to add exactly one.
     */
    private final List<ReportIncidentEvent> feedReloads = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        Device.logIn("maria.santos");
        Device.locateAt(14.5547, 121.0244, HERE, "Makati");
        // The Facebook token and the posted-feed list are static, so both are reset to keep shares
        // from earlier tests out of these assertions.
        AccessToken.setCurrentAccessToken(null);
        GraphRequest.postedToFeed().clear();
        // Registration comes before the activity is built so no event it posts is missed.
        EventBus.getDefault().register(this);
        controller = Robolectric.buildActivity(ReportIncidentActivity.class).setup();
        activity = controller.get();
        // Runs the main-thread work queued during creation before any test step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onFeedReload(ReportIncidentEvent event) {
        feedReloads.add(event);
    }

    private void locate() {
        Device.lookUpAddresses();
        // The address arrives asynchronously, so the server is pumped until the location field
        // shows it.
        TestServer.pumpUntil(() -> text(R.id.tvCurrentLocation).equals(HERE));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(View view) {
        // Advances looper time first, as the terms test does for its screen, then idles afterwards
        // so dialogs and started activities from the click exist before the test looks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void submit(String message) {
        ((EditText) activity.findViewById(R.id.etMessage)).setText(message);
        click(activity.findViewById(R.id.btnSubmit));
    }

    /** The showing dialog whose title or text is text, or null. */
    private static Dialog showing(String text) {
        // Every dialog ever shown is scanned, but only one still showing counts; a dialog lacking
        // either text view is skipped for that view.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            for (int id : new int[] {cn.pedant.SweetAlert.R.id.title_text, cn.pedant.SweetAlert.R.id.content_text}) {
                View view = dialog.findViewById(id);
                if (dialog.isShowing() && view != null && ((TextView) view).getText().toString().equals(text)) return dialog;
            }
        }
        return null;
    }

    private void confirm(Dialog dialog) {
        click(dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
    }

    private JsonArray incidents() {
        return server.state().getAsJsonArray("incidents");
    }

    private JsonObject lastIncident() {
        // The newest incident is the last element; an empty array makes get throw.
        return incidents().get(incidents().size() - 1).getAsJsonObject();
    }

    private static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank 640x480 bitmap compressed at quality 90 yields real JPEG bytes, so the screen
        // decodes a valid image from either the gallery or the camera path.
        Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** Taps the photo button and one of the chooser's two options. */
    private void choosePhotoFrom(int option) {
        click(activity.findViewById(R.id.ivShowReportIncidentCamera));
        // The chooser is the most recently shown dialog, and option is the id of one of its two
        // buttons.
        click(ShadowDialog.getLatestDialog().findViewById(option));
    }

    @Test
    public void reportWithAPhotoFromTheGallery() {
        locate();
        EditText message = activity.findViewById(R.id.etMessage);
        message.append("Fallen tree blocks Paseo Avenue");
        message.append("\uD83C\uDF33");
        // The appended non-ASCII text is rejected, so the field keeps only the plain message.
        assertEquals("Fallen tree blocks Paseo Avenue", message.getText().toString());

        choosePhotoFrom(R.id.bFirstOption);
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, gallery.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // Registers the JPEG bytes so the content resolver serves them when the screen opens this
        // Uri.
        shadowOf(activity.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(jpeg()));
        // The gallery result carries the photo Uri as its data, which the screen loads and shows
        // in the image view.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivShowReportIncidentImage).getVisibility());

        click(activity.findViewById(R.id.btnSubmit));
        TestServer.pumpUntil(() -> showing("Your report has been sent.") != null);
        JsonObject incident = lastIncident();
        assertEquals("Fallen tree blocks Paseo Avenue", incident.get("message").getAsString());
        assertEquals(HERE, incident.get("location").getAsString());
        assertEquals("14.5547", incident.get("latitude").getAsString());
        assertEquals(0, incident.get("admin_only").getAsInt());
        // The stored image URL is built on the server's base URL, and the upload is expected to be
        // the first image the fresh server holds.
        assertEquals(server.url() + "mobile/images/1.jpg", incident.get("image_url").getAsString());
        // By the time the success dialog shows, the progress dialog has been dismissed.
        assertEquals(null, showing("Sending report…"));

        confirm(showing("Your report has been sent."));
        assertTrue(activity.isFinishing());
        // Confirming the success dialog finishes the screen and posts exactly one reload event.
        assertEquals(1, feedReloads.size());
    }

    @Test
    public void aPickedPlaceIsSentWithItsOwnCoordinatesAndWithoutAPhoto() {
        locate();
        click(activity.findViewById(R.id.tvCurrentLocation));
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(AutoCompleteLocationActivity.class.getName(), search.getComponent().getClassName());
        // Pausing and stopping before delivering the result, then resuming after it, follows the
        // lifecycle order of returning from another activity.
        controller.pause().stop().start();
        shadowOf(activity).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("location", "Ortigas Center, Pasig")
                .putExtra("latitude", 14.5869).putExtra("longitude", 121.0614));
        controller.resume();
        // A new device fix after returning must not replace the picked place, as the assertion
        // below checks.
        Device.locateAt(14.6000, 121.1000, "Elsewhere", "Pasig");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ortigas Center, Pasig", text(R.id.tvCurrentLocation));

        // Tapping the admin-only recipient makes the stored admin_only equal 1, against 0 in the
        // gallery test.
        click(activity.findViewById(R.id.ivSelectedRecipientAdminOnly));
        submit("Flooded underpass");
        TestServer.pumpUntil(() -> showing("Your report has been sent.") != null);
        JsonObject incident = lastIncident();
        assertEquals("Ortigas Center, Pasig", incident.get("location").getAsString());
        assertEquals("14.5869", incident.get("latitude").getAsString());
        assertEquals("121.0614", incident.get("longitude").getAsString());
        assertEquals(1, incident.get("admin_only").getAsInt());
        // With no photo chosen the stored image_url is an empty string.
        assertEquals("", incident.get("image_url").getAsString());
    }

    @Test
    public void noLocationOrNoMessageIsRefused() {
        // The incident count is taken first so the end of the test can show that neither refused
        // submit added one.
        int before = incidents().size();
        submit("Road closed");
        // Without locate the location is unset, and submit is refused with a toast.
        assertTrue(ShadowToast.showedToast("Please set your location."));
        locate();
        submit("");
        // With a location but an empty message, the field gets an error instead.
        assertEquals("Required field", String.valueOf(((EditText) activity.findViewById(R.id.etMessage)).getError()));
        // A condition that is already true pumps the server once, letting any request that was
        // sent arrive before the count is compared.
        TestServer.pumpUntil(() -> true);
        assertEquals(before, incidents().size());
    }

    @Test
    public void theCameraIsOpenedOnceAllowedAndAFailedUploadShowsTheError() {
        locate();
        choosePhotoFrom(R.id.bSecondOption);
        // The screen asks for the camera permission with request code 10001, and the same code is
        // passed back below.
        assertEquals(10001, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric does not call the permission callback itself, so the grant is recorded and
        // the result delivered by hand.
        activity.onRequestPermissionsResult(10001, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(SquareCameraActivity.class.getName(), camera.getComponent().getClassName());
        // Robolectric's camera takes empty pictures: the screen's result is given here.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("image", jpeg()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivShowReportIncidentImage).getVisibility());

        int before = incidents().size();
        // Removing the user's session from server state, keyed by part of the stored access token,
        // makes the next request fail as unauthorized.
        server.state().getAsJsonObject("sessions").remove(SessionManager.getInstance(activity).getSession().getAccessToken().substring(7));
        submit("Broken window at the lobby");
        TestServer.pumpUntil(() -> showing("Session Expired") != null);
        assertEquals(null, showing("Sending report…"));
        // The failure shows the expired-session dialog, dismisses the progress dialog and stores
        // no incident.
        assertEquals(before, incidents().size());
    }

    @Test
    public void aSuccessfulReportIsSharedToTheLinkedAccounts() {
        AccessToken.setCurrentAccessToken(new AccessToken("Maria Santos"));
        JsonObject grant = new JsonObject();
        grant.addProperty("secret", "s");
        grant.addProperty("user", "900");
        // The server gets a token grant for user 900 matching the Twitter token saved below, so
        // the tweet can be posted as that user.
        server.state().getAsJsonObject("access_tokens").add("900-token", grant);
        AccountUtils.saveTwitterAccessToken(activity, new twitter4j.auth.AccessToken("900-token", "s"));
        AccountUtils.saveGooglePlusName(activity, "Maria Santos");
        locate();
        // All three sharing boxes are ticked after every account is linked, so none of them shows
        // the link-your-accounts dialog.
        for (int id : new int[] {R.id.cbFacebook, R.id.cbTwitter, R.id.cbGPlus}) click(activity.findViewById(id));

        // Each repeat is 53 characters, so three repeats make 159 and trim leaves 158, which is
        // longer than the 140 the tweet keeps.
        String message = "Power lines down along Paseo Avenue near the office. ".repeat(3).trim();
        submit(message);
        TestServer.pumpUntil(() -> showing("Your report has been sent.") != null);
        assertEquals(message, GraphRequest.postedToFeed().get(0).optString("message"));
        // The tweet is posted asynchronously and carries only message.substring(0, 140), while the
        // Facebook post has the full text.
        TestServer.pumpUntil(() -> lastTweet().equals(message.substring(0, 140)));

        confirm(showing("Your report has been sent."));
        // Confirming the success dialog also starts an ACTION_SEND intent with the full message
        // before the screen finishes.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(message, share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(activity.isFinishing());
    }

    private String lastTweet() {
        JsonArray tweets = server.state().getAsJsonArray("tweets");
        JsonObject tweet = tweets.get(tweets.size() - 1).getAsJsonObject();
        // Returns an empty string when the newest tweet is not from user 900, so pumpUntil keeps
        // polling.
        return tweet.get("user").getAsInt() == 900 ? tweet.get("text").getAsString() : "";
    }

    @Test
    public void anUnlinkedAccountLeadsToSettingsAndAFailedReportIsNotShared() {
        locate();
        CheckBox twitter = activity.findViewById(R.id.cbTwitter);
        click(twitter);
        // Ticking Twitter with no saved token shows the link dialog; confirming it unticks the box
        // and opens SettingsActivity.
        confirm(showing("Link your social accounts in Settings to share your report."));
        assertFalse(twitter.isChecked());
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        AccessToken.setCurrentAccessToken(new AccessToken("Maria Santos"));
        click(activity.findViewById(R.id.cbFacebook));
        server.state().getAsJsonObject("sessions").remove(SessionManager.getInstance(activity).getSession().getAccessToken().substring(7));
        submit("Road closed");
        TestServer.pumpUntil(() -> showing("Session Expired") != null);
        // Facebook was ticked and linked, yet the failed report posts nothing to the feed.
        assertTrue(GraphRequest.postedToFeed().isEmpty());
    }
}
