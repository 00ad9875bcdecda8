/*
 * Tests sharing a dashboard feed row on Twitter, Facebook and Google+ depending on which accounts
 * are linked. Each test signs in, links accounts through a real Settings screen, opens the
 * dashboard, presses a row's share button and then works the share and composer dialogs, which are
 * looked up by fragment tag. Results are read from the server's stored tweets, the feed posts
 * GraphRequest records, and the intents the dashboard starts. tearDown undoes the account
 * properties and the static Facebook token, which would otherwise carry linked state into the next
 * test.
 */
package com.peldania.assist.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.GraphRequest;
import com.peldania.assist.R;
import com.peldania.assist.activities.SettingsActivity;
import com.peldania.assist.activities.dashboard.DashboardActivity;
import com.peldania.assist.testing.Screens;
import com.peldania.assist.testing.TestServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogFragmentTest {

    /**
     * The shared server instance; lastTweet reads its stored tweets.
     */
    private ReplacementServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    @After
    public void tearDown() {
        for (String key : new String[] {"assist.facebook.account", "assist.google.account"})
            System.clearProperty(key);
        // The current access token is static and survives between tests in the same JVM.
        com.facebook.AccessToken.setCurrentAccessToken(null);
    }

    /** The dashboard after linking Twitter, or Facebook and Google, on the Settings screen. */
    private static DashboardActivity linked(boolean twitter, boolean others) throws Exception {
        Screens.signIn("jose.reyes");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Only the Twitter link is made here; Facebook and Google+ stay unlinked when others is
        // false.
        if (twitter) Screens.linkTwitter(settings);
        if (others) {
            // Both account properties are set before either switch is turned on and are cleared in
            // tearDown.
            System.setProperty("assist.facebook.account", "Juan dela Cruz");
            System.setProperty("assist.google.account", "Juan dela Cruz");
            ((SwitchCompat) settings.findViewById(R.id.scFacebook)).setChecked(true);
            // Linking finishes asynchronously; the Facebook name becoming visible marks it done
            // before the next switch is touched.
            TestServer.pumpUntil(() -> settings.findViewById(R.id.tvFacebookName).getVisibility() == View.VISIBLE);
            ((SwitchCompat) settings.findViewById(R.id.scGooglePlus)).setChecked(true);
            ShadowActivity shadow = shadowOf(settings);
            // Google+ linking waits on an activity result, which is answered here with RESULT_OK
            // and an empty Intent; if no activity was started for a result,
            // getNextStartedActivityForResult returns null and this line fails.
            shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        }
        settings.finish();
        return Screens.dashboard("jose.reyes").get();
    }

    /** Presses the share button of a row of the official (tweets) or employees' feed. */
    private static void share(DashboardActivity dashboard, int feed, int row) {
        // feed is the id of the radio button that selects the feed.
        dashboard.findViewById(feed).performClick();
        RecyclerView list = dashboard.findViewById(R.id.recyclerView);
        // The server's data gives 6 items for the official feed and 4 for the employees' feed; the
        // wait also covers the adapter not yet being set.
        TestServer.pumpUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == (feed == R.id.rbOfficial ? 6 : 4));
        Screens.row(list, row).findViewById(R.id.btnShare).performClick();
        // A condition that is always true runs one pumping round, letting the click's posted work
        // happen.
        TestServer.pumpUntil(() -> true);
    }

    private static View dialog(DashboardActivity dashboard, Class<? extends DialogFragment> type) {
        // Dialogs are added under their class's simple name as tag; null means the dialog is not
        // showing, which the tests use to check dismissal.
        DialogFragment fragment = (DialogFragment) dashboard.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
        return fragment == null ? null : fragment.getView();
    }

    /** Picks a network in the open share dialog; ButterKnife takes the next click once the main looper has run. */
    private static void pick(DashboardActivity dashboard, int network) {
        dialog(dashboard, ShareDialogFragment.class).findViewById(network).performClick();
        TestServer.pumpUntil(() -> true);
    }

    private String lastTweet() {
        // Takes the newest tweet; an empty array makes get(-1) throw.
        return server.state().getAsJsonArray("tweets").get(server.state().getAsJsonArray("tweets").size() - 1).getAsJsonObject().get("text").getAsString();
    }

    @Test
    public void withoutALinkedAccountTheSharePromptLeadsToSettings() throws Exception {
        DashboardActivity dashboard = linked(false, false);
        for (int feed : new int[] {R.id.rbOfficial, R.id.rbEmployees}) {
            share(dashboard, feed, 0);
            // With nothing linked the share dialog never opens; a SweetAlert prompt appears
            // instead, and its confirm button starts Settings.
            assertEquals(null, dialog(dashboard, ShareDialogFragment.class));
            ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
            assertEquals(SettingsActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aTweetIsRetweetedAndTheComposerTweetsAnIncidentInAt140Characters() throws Exception {
        DashboardActivity dashboard = linked(true, false);
        share(dashboard, R.id.rbOfficial, 0);
        View offer = dialog(dashboard, ShareDialogFragment.class);
        // Only the linked network's option is clickable; the others stay visible but inert.
        assertTrue(offer.findViewById(R.id.llTwitter).isClickable());
        assertFalse(offer.findViewById(R.id.llFacebook).isClickable());
        assertFalse(offer.findViewById(R.id.llGooglePlus).isClickable());
        pick(dashboard, R.id.llTwitter);
        TestServer.pumpUntil(() -> "Shared on Twitter".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A retweet of an official row is stored as "RT @handle: text".
        assertEquals("RT @wx_bureau_ph: Heavy rain expected in the next 6 hours. #WeatherPH", lastTweet());

        share(dashboard, R.id.rbEmployees, 1);
        // On an employees' row Facebook is hidden outright rather than left unclickable.
        assertEquals(View.GONE, dialog(dashboard, ShareDialogFragment.class).findViewById(R.id.llFacebook).getVisibility());
        pick(dashboard, R.id.llTwitter);
        View composer = dialog(dashboard, ShareComposerDialogFragment.class);
        EditText message = composer.findViewById(R.id.etMessage);
        TextView left = composer.findViewById(R.id.tvCharsLeft);
        assertEquals("Ben Lim: Water rising along C5 Road.", message.getText().toString());
        // The counter shows 140 minus the length: this 36-character message gives "104".
        assertEquals(String.valueOf(140 - message.length()), left.getText().toString());
        // Appends 150 exclamation marks (186 characters in all); the field caps the text at 140,
        // so the counter reaches "0".
        message.setText(message.getText() + new String(new char[150]).replace('\0', '!'));
        assertEquals(140, message.length());
        assertEquals("0", left.getText().toString());
        composer.findViewById(R.id.btnSend).performClick();
        TestServer.pumpUntil(() -> dialog(dashboard, ShareComposerDialogFragment.class) == null);
        // The tweet holds the capped 140-character text.
        assertEquals(message.getText().toString(), lastTweet());
        assertEquals("Shared on Twitter", ShadowToast.getTextOfLatestToast().toString());
    }

    @Test
    public void facebookPostsTheComposersTextToMeFeedAndGooglePlusOpensItsShareIntent() throws Exception {
        DashboardActivity dashboard = linked(false, true);
        share(dashboard, R.id.rbOfficial, 0);
        pick(dashboard, R.id.llFacebook);
        View composer = dialog(dashboard, ShareComposerDialogFragment.class);
        EditText message = composer.findViewById(R.id.etMessage);
        // For Facebook the composer starts empty and hides the character counter.
        assertEquals("", message.getText().toString());
        assertEquals(View.GONE, composer.findViewById(R.id.tvCharsLeft).getVisibility());
        message.setText("Stay safe, everyone.");
        composer.findViewById(R.id.btnSend).performClick();
        TestServer.pumpUntil(() -> dialog(dashboard, ShareComposerDialogFragment.class) == null);
        // The newest entry GraphRequest recorded as posted to the feed.
        JSONObject post = GraphRequest.postedToFeed().get(GraphRequest.postedToFeed().size() - 1);
        assertEquals("Stay safe, everyone.", post.getString("message"));
        // The post links to the shared tweet's status URL.
        assertEquals("https://www.twitter.com/wx_bureau_ph/status/1006", post.getString("link"));

        share(dashboard, R.id.rbOfficial, 0);
        pick(dashboard, R.id.llGooglePlus);
        // Google+ does not use the composer: it starts an ACTION_SEND for result with request code
        // 1001, text "handle: text" without the RT prefix.
        ShadowActivity.IntentForResult plus = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_SEND, plus.intent.getAction());
        assertEquals(1001, plus.requestCode);
        assertEquals("wx_bureau_ph: Heavy rain expected in the next 6 hours. #WeatherPH", plus.intent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
