/*
 * Drives the first-login flow under Robolectric. The login form is filled with an account whose
 * password is temporary, and the change screen is built from the intent that sign-in starts. A new
 * password is then submitted against the test server. The shared server field lets each test read
 * the stored user record afterwards, so assertions cover both the screen and the server's state.
 * The happy path checks that the session gets a user id only after the success dialog is
 * confirmed. The refusal path checks field errors and that the stored password is left as it was.
 */
package com.peldania.assist.activities;

import static com.peldania.assist.testing.UserActions.awaitDialog;
import static com.peldania.assist.testing.UserActions.awaitNextScreen;
import static com.peldania.assist.testing.UserActions.confirm;
import static com.peldania.assist.testing.UserActions.error;
import static com.peldania.assist.testing.UserActions.nextScreen;
import static com.peldania.assist.testing.UserActions.tap;
import static com.peldania.assist.testing.UserActions.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.peldania.assist.R;
import com.peldania.assist.activities.dashboard.DashboardActivity;
import com.peldania.assist.activities.login.LoginFormActivity;
import com.peldania.assist.testing.TestServer;
import com.peldania.assist.utils.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.ReplacementServer;

/** A first login with a temporary password sets a new one. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    /**
     * Set again in setUp before every test; find("users", "3") reads the record that ana.cruz's
     * password change is expected to update.
     */
    private ReplacementServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    /** The screen as the login form opens it for ana.cruz, whose password is temporary. */
    private ChangePasswordActivity firstLogin() {
        LoginFormActivity login = Robolectric.buildActivity(LoginFormActivity.class).setup().get();
        // Drains the intent the login form started during setup, so awaitNextScreen sees the
        // screen opened by signing in rather than an earlier one.
        shadowOf(login).getNextStartedActivity();
        type(login, R.id.etUserName, "ana.cruz");
        type(login, R.id.etPassword, "Temp1234");
        tap(login, R.id.btnSignIn);
        // Building from the intent returned by awaitNextScreen gives the change screen the same
        // extras a real first login hands it.
        return Robolectric.buildActivity(ChangePasswordActivity.class, awaitNextScreen(login)).setup().get();
    }

    @Test
    public void newPasswordIsSetAndTheDashboardOpens() {
        ChangePasswordActivity activity = firstLogin();
        // The temporary password is already known from the login form, so its field is hidden
        // here.
        assertEquals(View.GONE, activity.findViewById(R.id.etTempPassword).getVisibility());
        type(activity, R.id.etNewPassword, "Ocean2024");
        type(activity, R.id.etConfirmPassword, "Ocean2024");
        tap(activity, R.id.btnSubmit);
        awaitDialog("Your registration is complete.");
        // Before the dialog is confirmed the session holds no user id; the assertion after
        // confirm() expects "3" there.
        assertNull(SessionManager.getInstance(activity).getSession().getUserId());

        confirm();
        assertEquals(DashboardActivity.class.getName(), nextScreen(activity));
        assertTrue(activity.isFinishing());
        assertEquals("3", SessionManager.getInstance(activity).getSession().getUserId());
        assertEquals("Ocean2024", server.find("users", "3").get("password").getAsString());
        assertEquals(1, server.find("users", "3").get("has_changed_init_pass").getAsInt());
    }

    @Test
    public void shortOrMismatchedPasswordsAreRefused() {
        ChangePasswordActivity activity = firstLogin();
        // "abc" has 3 characters, below the 6-character minimum, so the length error appears on
        // the new-password field even though both entries match.
        type(activity, R.id.etNewPassword, "abc");
        type(activity, R.id.etConfirmPassword, "abc");
        tap(activity, R.id.btnSubmit);
        assertEquals("Password must have at least 6 characters.", error(activity, R.id.etNewPassword));

        type(activity, R.id.etNewPassword, "Ocean2024");
        type(activity, R.id.etConfirmPassword, "Ocean2025");
        tap(activity, R.id.btnSubmit);
        assertEquals("Passwords do not match.", error(activity, R.id.etConfirmPassword));
        // The hidden temporary-password field gets no error of its own.
        assertNull(error(activity, R.id.etTempPassword));
        // Neither refused submit changed the server: the stored password is still the temporary
        // "Temp1234".
        assertEquals("Temp1234", server.find("users", "3").get("password").getAsString());
    }
}
