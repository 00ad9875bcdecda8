/*
 * Tests the forgot-password screen reached from the login form's link. A known mobile number gets
 * a new password stored on the server, and that password then works for logging in. Blank or
 * unknown input is refused. A reply that arrives after the screen has been destroyed shows no
 * dialog. The controller is kept in a field so a test can drive the destroy lifecycle of the same
 * activity that open() built.
 */
package com.peldania.assist.activities;

import static com.peldania.assist.testing.UserActions.awaitDialog;
import static com.peldania.assist.testing.UserActions.confirm;
import static com.peldania.assist.testing.UserActions.dialog;
import static com.peldania.assist.testing.UserActions.error;
import static com.peldania.assist.testing.UserActions.tap;
import static com.peldania.assist.testing.UserActions.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.peldania.assist.R;
import com.peldania.assist.activities.login.LoginFormActivity;
import com.peldania.assist.http.models.request.Login;
import com.peldania.assist.network.ApiClient;
import com.peldania.assist.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import replacement.ReplacementServer;

/** A forgotten password is replaced by a temporary one. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {

    private ReplacementServer server;
    /**
     * Assigned by open(); aReplyAfterTheUserLeftShowsNothing uses it to pause, stop and destroy
     * the activity while its request is pending.
     */
    private ActivityController<ForgotPasswordActivity> screen;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    /** The screen as the login form's "forgot password" opens it. */
    private ForgotPasswordActivity open() {
        LoginFormActivity login = Robolectric.buildActivity(LoginFormActivity.class).setup().get();
        // Discards whatever the login form started during setup, so the next
        // getNextStartedActivity returns the intent from tapping the link.
        shadowOf(login).getNextStartedActivity();
        tap(login, R.id.tvForgotPass);
        Intent intent = shadowOf(login).getNextStartedActivity();
        screen = Robolectric.buildActivity(ForgotPasswordActivity.class, intent).setup();
        return screen.get();
    }

    @Test
    public void aTemporaryPasswordIsSetAndLogsIn() throws Exception {
        ForgotPasswordActivity activity = open();
        type(activity, R.id.etMobileEmail, "09171234567");
        tap(activity, R.id.btnSendPassword);
        awaitDialog("A temporary password has been sent to 09171234567. Use it to log in.");
        confirm();
        assertTrue(activity.isFinishing());

        JsonObject maria = server.find("users", "1");
        // The stored password no longer equals "secret123", which shows the server record was
        // overwritten.
        assertNotEquals("secret123", maria.get("password").getAsString());
        // Logs in through the app's own API client with the newly stored value; a response code of
        // 0 is what the test takes as a successful login.
        assertEquals(0, ApiClient.getInstance().getApi()
                .login(new Login("maria.santos", maria.get("password").getAsString())).execute().body().getResponseCode());
    }

    @Test
    public void emptyOrUnknownAddressesAreRefused() {
        ForgotPasswordActivity activity = open();
        // Whitespace-only input is treated as empty and gets the required-field error.
        type(activity, R.id.etMobileEmail, "  ");
        tap(activity, R.id.btnSendPassword);
        assertEquals("Required field", error(activity, R.id.etMobileEmail));

        type(activity, R.id.etMobileEmail, "nobody@nowhere.example");
        tap(activity, R.id.btnSendPassword);
        awaitDialog("No account uses that e-mail address or mobile number.");
        // After an unknown address is refused, the screen stays open so another value can be
        // tried.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aReplyAfterTheUserLeftShowsNothing() {
        ForgotPasswordActivity activity = open();
        type(activity, R.id.etMobileEmail, "09171234567");
        tap(activity, R.id.btnSendPassword);
        // The request is still pending when the screen is finished and destroyed; settle() then
        // lets its reply arrive, and no dialog may appear for the gone screen.
        activity.finish();
        screen.pause().stop().destroy();
        TestServer.settle();
        assertNull(dialog());
    }
}
