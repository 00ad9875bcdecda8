/*
 * Drives the terms screen through Robolectric and checks which screen it hands the user to. Each
 * test builds a fresh activity with launch, taps through click, and reads the activity the screen
 * asked to start with nextScreen. Acceptance is kept by SessionManager, so a second launch in the
 * same test goes straight to the login form, while the email login path leaves that flag unset.
 */
package com.peldania.assist.activities.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.peldania.assist.R;
import com.peldania.assist.activities.login.terms_and_conditions.TermsAndConditionsActivity;
import com.peldania.assist.testing.TestServer;
import com.peldania.assist.utils.SessionManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TermsAndConditionsActivityTest {

    @Before
    public void setUp() {
        // Obtains the shared TestServer before any activity is built; the returned server itself
        // is not needed in these tests.
        TestServer.get();
    }

    private TermsAndConditionsActivity launch() {
        // setup() runs create, start and resume, so the returned activity is laid out and any
        // redirect it makes at launch has already been requested.
        return Robolectric.buildActivity(TermsAndConditionsActivity.class).setup().get();
    }

    private void click(TermsAndConditionsActivity activity, int id) {
        // Clicks closer than a second apart are dropped by the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(id).performClick();
    }

    private String nextScreen(TermsAndConditionsActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity consumes the intent it returns, so each call sees only activities
        // started since the previous call; null means nothing was started.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void acceptingTheTermsOpensTheLoginFormNowAndOnLaterLaunches() {
        TermsAndConditionsActivity activity = launch();
        assertTrue(((TextView) activity.findViewById(R.id.tvTerms)).getText().toString().contains("Terms of Use"));
        Button accept = activity.findViewById(R.id.bAccept);
        // performClick still reaches the listener of a disabled button, so the dialog checked
        // below shows that the screen itself refuses an unticked box.
        assertFalse(accept.isEnabled());

        click(activity, R.id.bAccept);
        assertEquals("Please accept terms and conditions to proceed.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());
        assertTrue(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        // The refused click starts nothing, so nextScreen returns null here.
        assertEquals(null, nextScreen(activity));

        ((CheckBox) activity.findViewById(R.id.cbTerms)).setChecked(true);
        assertTrue(accept.isEnabled());
        click(activity, R.id.bAccept);
        assertEquals(LoginFormActivity.class.getName(), nextScreen(activity));
        assertTrue(activity.isFinishing());
        // The accepted flag outlives the activity, which is what the second launch below relies
        // on.
        assertTrue(SessionManager.getInstance(activity).isTermsAccepted());

        TermsAndConditionsActivity later = launch();
        // With terms already accepted the new instance redirects and finishes during setup, before
        // any click.
        assertEquals(LoginFormActivity.class.getName(), nextScreen(later));
        assertTrue(later.isFinishing());
    }

    @Test
    public void loginWithEmailOpensTheFormWithoutAccepting() {
        TermsAndConditionsActivity activity = launch();
        click(activity, R.id.btnLoginEmail);
        assertEquals(LoginFormActivity.class.getName(), nextScreen(activity));
        // Taking the email path does not record acceptance.
        assertFalse(SessionManager.getInstance(activity).isTermsAccepted());
    }
}
