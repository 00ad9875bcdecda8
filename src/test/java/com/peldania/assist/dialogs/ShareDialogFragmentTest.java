package com.peldania.assist.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.GraphRequest;
import com.google.gson.JsonObject;
import com.peldania.assist.R;
import com.peldania.assist.activities.SettingsActivity;
import com.peldania.assist.activities.dashboard.DashboardActivity;
import com.peldania.assist.testing.Screens;
import com.peldania.assist.testing.TestServer;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogFragmentTest {

    private ReplacementServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    @After
    public void tearDown() {
        System.clearProperty("assist.facebook.account");
        System.clearProperty("assist.google.account");
        System.clearProperty("robolectric.useRealSpinnerSelection");
        com.facebook.AccessToken.setCurrentAccessToken(null);
    }

    /** The user's dashboard after linking accounts on the Settings screen: Twitter, and the named Facebook/Google accounts. */
    private static DashboardActivity linked(boolean twitter, String facebook, String google) throws Exception {
        Screens.signIn("jose.reyes");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        if (twitter) Screens.linkTwitter(settings);
        if (facebook != null) {
            System.setProperty("assist.facebook.account", facebook);
            ((SwitchCompat) settings.findViewById(R.id.scFacebook)).setChecked(true);
            TestServer.pumpUntil(() -> settings.findViewById(R.id.tvFacebookName).getVisibility() == View.VISIBLE);
        }
        if (google != null) {
            System.setProperty("assist.google.account", google);
            ((SwitchCompat) settings.findViewById(R.id.scGooglePlus)).setChecked(true);
            ShadowActivity shadow = shadowOf(settings);
            shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        }
        settings.finish();
        return Screens.dashboard("jose.reyes").get();
    }

    /** Presses the share button of a row of the official (tweet) or employees' feed. */
    private static void share(DashboardActivity dashboard, int feed, int rows, int row) {
        dashboard.findViewById(feed).performClick();
        RecyclerView list = dashboard.findViewById(R.id.recyclerView);
        TestServer.pumpUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        Screens.row(list, row).findViewById(R.id.btnShare).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View dialog(DashboardActivity dashboard, Class<? extends DialogFragment> type) {
        DialogFragment fragment = (DialogFragment) dashboard.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
        return fragment == null ? null : fragment.getView();
    }

    @Test
    public void withoutALinkedAccountTheSharePromptLeadsToSettings() throws Exception {
        DashboardActivity dashboard = linked(false, null, null);
        for (int feed : new int[] {R.id.rbOfficial, R.id.rbEmployees}) {
            share(dashboard, feed, feed == R.id.rbOfficial ? 6 : 4, 0);
            assertEquals(null, dialog(dashboard, ShareDialogFragment.class));
            ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
            assertEquals(SettingsActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aTweetIsRetweetedAndAnIncidentIsTweetedFromTheComposer() throws Exception {
        DashboardActivity dashboard = linked(true, null, null);
        share(dashboard, R.id.rbOfficial, 6, 0);
        View offer = dialog(dashboard, ShareDialogFragment.class);
        assertTrue(offer.findViewById(R.id.llTwitter).isClickable());
        assertFalse(offer.findViewById(R.id.llFacebook).isClickable());
        assertFalse(offer.findViewById(R.id.llGooglePlus).isClickable());
        offer.findViewById(R.id.llTwitter).performClick();
        TestServer.pumpUntil(() -> "Shared on Twitter".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("RT @wx_bureau_ph: Heavy rain expected in the next 6 hours. #WeatherPH", lastTweet().get("text").getAsString());

        share(dashboard, R.id.rbEmployees, 4, 1);
        offer = dialog(dashboard, ShareDialogFragment.class);
        assertEquals(View.GONE, offer.findViewById(R.id.llFacebook).getVisibility());
        offer.findViewById(R.id.llTwitter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View composer = dialog(dashboard, ShareComposerDialogFragment.class);
        EditText message = composer.findViewById(R.id.etMessage);
        assertEquals("Ben Lim: Water rising along C5 Road.", message.getText().toString());
        assertEquals("Twitter", ((TextView) composer.findViewById(R.id.tvSocialName)).getText().toString());
        message.setText(message.getText() + " Avoid C5.");
        composer.findViewById(R.id.btnSend).performClick();
        TestServer.pumpUntil(() -> dialog(dashboard, ShareComposerDialogFragment.class) == null);
        assertEquals("Ben Lim: Water rising along C5 Road. Avoid C5.", lastTweet().get("text").getAsString());
        assertEquals("Shared on Twitter", ShadowToast.getTextOfLatestToast().toString());
    }

    @Test
    public void theTwitterComposerCountsDownTo140AndTheOtherNetworksPostTheirWay() throws Exception {
        DashboardActivity dashboard = linked(true, "Juan dela Cruz", "Juan dela Cruz");
        share(dashboard, R.id.rbEmployees, 4, 1);
        dialog(dashboard, ShareDialogFragment.class).findViewById(R.id.llTwitter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View composer = dialog(dashboard, ShareComposerDialogFragment.class);
        EditText message = composer.findViewById(R.id.etMessage);
        TextView left = composer.findViewById(R.id.tvCharsLeft);
        assertEquals(String.valueOf(140 - "Ben Lim: Water rising along C5 Road.".length()), left.getText().toString());
        message.setText(new String(new char[150]).replace('\0', 'x'));
        assertEquals(140, message.length());
        assertEquals("0", left.getText().toString());
        composer.findViewById(R.id.btnSend).performClick();
        TestServer.pumpUntil(() -> dialog(dashboard, ShareComposerDialogFragment.class) == null);
        assertEquals(140, lastTweet().get("text").getAsString().length());

        share(dashboard, R.id.rbOfficial, 6, 0);
        dialog(dashboard, ShareDialogFragment.class).findViewById(R.id.llFacebook).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        composer = dialog(dashboard, ShareComposerDialogFragment.class);
        message = composer.findViewById(R.id.etMessage);
        assertEquals("", message.getText().toString());
        assertEquals(View.GONE, composer.findViewById(R.id.tvCharsLeft).getVisibility());
        message.setText("Stay safe, everyone.");
        composer.findViewById(R.id.btnSend).performClick();
        TestServer.pumpUntil(() -> dialog(dashboard, ShareComposerDialogFragment.class) == null);
        List<JSONObject> feed = GraphRequest.postedToFeed();
        assertEquals("Stay safe, everyone.", feed.get(feed.size() - 1).getString("message"));
        assertEquals("https://www.twitter.com/wx_bureau_ph/status/1006", feed.get(feed.size() - 1).getString("link"));

        share(dashboard, R.id.rbOfficial, 6, 0);
        dialog(dashboard, ShareDialogFragment.class).findViewById(R.id.llGooglePlus).performClick();
        // ButterKnife takes clicks again (for every later test too) once the main looper has run.
        TestServer.pumpUntil(() -> true);
        ShadowActivity.IntentForResult plus = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_SEND, plus.intent.getAction());
        assertEquals(1001, plus.requestCode);
        assertEquals("wx_bureau_ph: Heavy rain expected in the next 6 hours. #WeatherPH", plus.intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    private JsonObject lastTweet() {
        return server.state().getAsJsonArray("tweets").get(server.state().getAsJsonArray("tweets").size() - 1).getAsJsonObject();
    }
}
