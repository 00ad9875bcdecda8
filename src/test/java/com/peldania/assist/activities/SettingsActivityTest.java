/*
 * Checks the Settings screen's social account switches under Robolectric. Turning a switch on
 * links an account and shows its name. Turning it off hides the name and clears the link, and a
 * cancelled sign-in leaves the switch off. The Facebook and Google flows report the account name
 * held in a system property set just before the switch is flipped. tearDown clears those
 * properties and the Facebook token, so no link carries into the next test. A signed-in session is
 * set up before every test.
 */
package com.peldania.assist.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.peldania.assist.R;
import com.peldania.assist.testing.Screens;
import com.peldania.assist.testing.TestServer;
import com.peldania.assist.utils.social.AccountUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Before
    public void setUp() {
        // Starts or resets the test server before the session is created against it.
        TestServer.get();
        Screens.signIn("jose.reyes");
    }

    @After
    public void tearDown() {
        // Both account properties are process-wide and outlive a test, so they are removed here.
        System.clearProperty("assist.facebook.account");
        System.clearProperty("assist.google.account");
        // The static Facebook token would otherwise keep the next test's Facebook switch linked.
        com.facebook.AccessToken.setCurrentAccessToken(null);
    }

    /**
     * Returns null when the label is hidden, so one helper serves both the linked and the unlinked
     * asserts.
     */
    private static String name(Activity settings, int id) {
        TextView name = settings.findViewById(id);
        return name.getVisibility() == View.VISIBLE ? name.getText().toString() : null;
    }

    @Test
    public void linksTwitterFacebookAndGoogleAndUnlinksThem() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(settings);

        Screens.linkTwitter(settings);
        assertEquals("juan_relief", name(settings, R.id.tvTwitterName));
        // Once Twitter is linked, the stored avatar URL points at the test server's image path.
        assertTrue(AccountUtils.getTwitterAvatarUrl(settings).endsWith("/mobile/images/tw900.png"));

        System.setProperty("assist.facebook.account", "Juan dela Cruz");
        ((SwitchCompat) settings.findViewById(R.id.scFacebook)).setChecked(true);
        // The Facebook link completes asynchronously, so the test waits until the name label
        // becomes visible.
        TestServer.pumpUntil(() -> name(settings, R.id.tvFacebookName) != null);
        assertEquals("Juan dela Cruz", name(settings, R.id.tvFacebookName));
        // The Facebook avatar URL is expected to end in "/picture".
        assertTrue(AccountUtils.getFacebookAvatarUrl(settings).endsWith("/picture"));

        System.setProperty("assist.google.account", "Juan dela Cruz");
        ((SwitchCompat) settings.findViewById(R.id.scGooglePlus)).setChecked(true);
        // Turning on the Google switch starts a sign-in activity for a result. Answering it with
        // RESULT_OK and an empty intent is enough, because the name comes from the property.
        Intent google = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(google, Activity.RESULT_OK, new Intent());
        assertEquals("Juan dela Cruz", name(settings, R.id.tvGooglePlusName));

        // Turning all three switches off must hide every name and leave no activated account.
        for (int id : new int[] {R.id.scTwitter, R.id.scFacebook, R.id.scGooglePlus}) ((SwitchCompat) settings.findViewById(id)).setChecked(false);
        // The condition is already true. The call is relied on to let the queued unlink work run
        // before the asserts below.
        TestServer.pumpUntil(() -> true);
        assertNull(name(settings, R.id.tvTwitterName));
        assertNull(name(settings, R.id.tvFacebookName));
        assertNull(name(settings, R.id.tvGooglePlusName));
        assertFalse(AccountUtils.hasActivatedAccounts(settings));

        settings.findViewById(R.id.changePassword).performClick();
        // The change-password row must open SettingsChangePassActivity.
        assertEquals(SettingsChangePassActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // ButterKnife takes clicks again (for every later test too) once the main looper has run.
        TestServer.pumpUntil(() -> true);
    }

    @Test
    public void cancelledSignInsLeaveTheSwitchesOffAndLinkedAccountsAreRestoredOnReturn() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(settings);
        SwitchCompat facebook = settings.findViewById(R.id.scFacebook), twitter = settings.findViewById(R.id.scTwitter),
                google = settings.findViewById(R.id.scGooglePlus);
        // No Facebook account property is set, so the sign-in fails and the switch turns itself
        // back off; the test waits for that.
        facebook.setChecked(true);
        TestServer.pumpUntil(() -> !facebook.isChecked());
        google.setChecked(true);
        // A cancelled Google result with no data must leave the switch off.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertFalse(google.isChecked());
        twitter.setChecked(true);
        // The Twitter authorize page opens only after an asynchronous step, so the test waits
        // until a started activity is queued.
        TestServer.pumpUntil(() -> shadow.peekNextStartedActivityForResult() != null);
        // Backing out of the authorize page.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertFalse(twitter.isChecked());
        assertFalse(AccountUtils.hasActivatedAccounts(settings));

        // This time Twitter and Google are linked for real and Facebook is left off, then the
        // screen is closed.
        Screens.linkTwitter(settings);
        System.setProperty("assist.google.account", "Juan dela Cruz");
        google.setChecked(true);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        settings.finish();

        // A fresh instance must rebuild its switches and names from the stored links alone.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TestServer.pumpUntil(() -> true);
        assertEquals("juan_relief", name(again, R.id.tvTwitterName));
        assertEquals("Juan dela Cruz", name(again, R.id.tvGooglePlusName));
        assertTrue(((SwitchCompat) again.findViewById(R.id.scTwitter)).isChecked());
        assertFalse(((SwitchCompat) again.findViewById(R.id.scFacebook)).isChecked());
        // Restoring the saved links must not start any sign-in activity.
        assertEquals(null, shadowOf(again).peekNextStartedActivityForResult());
    }
}
