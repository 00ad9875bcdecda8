/*
 * Exercises the change-password screen, opened the way Settings opens it, for a user signed in
 * before each test. fill types all three fields and submits. login then checks the outcome through
 * the real login API, so a change counts only when the server accepts the new password and refuses
 * the old one. Refusals are read from field errors and from a dialog, and the stored password must
 * stay as it was.
 */
package com.peldania.assist.activities;

import static com.peldania.assist.testing.UserActions.awaitDialog;
import static com.peldania.assist.testing.UserActions.confirm;
import static com.peldania.assist.testing.UserActions.error;
import static com.peldania.assist.testing.UserActions.signIn;
import static com.peldania.assist.testing.UserActions.tap;
import static com.peldania.assist.testing.UserActions.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.peldania.assist.R;
import com.peldania.assist.http.models.request.Login;
import com.peldania.assist.network.ApiClient;
import com.peldania.assist.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A logged-in user changes the password from Settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsChangePassActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        signIn("maria.santos", "secret123");
    }

    /** The screen as Settings' "change password" opens it. */
    private SettingsChangePassActivity open() {
        // The screen is reached through a real tap in Settings, so it gets exactly the intent
        // Settings builds.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        tap(settings, R.id.changePassword);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        return Robolectric.buildActivity(SettingsChangePassActivity.class, intent).setup().get();
    }

    /**
     * Types all three fields and submits at once; each call replaces whatever text an earlier call
     * left.
     */
    private static void fill(SettingsChangePassActivity activity, String old, String password, String confirm) {
        type(activity, R.id.etOldPassword, old);
        type(activity, R.id.etNewPassword, password);
        type(activity, R.id.etConfirmPassword, confirm);
        tap(activity, R.id.btnSubmit);
    }

    private static int login(String password) throws Exception {
        // Logs in directly through the API. The tests expect response code 0 for the password now
        // in force and 1 for a refused one.
        return ApiClient.getInstance().getApi().login(new Login("maria.santos", password)).execute().body().getResponseCode();
    }

    @Test
    public void theNewPasswordLogsIn() throws Exception {
        SettingsChangePassActivity activity = open();
        // A valid change must show a success dialog whose confirm button closes the screen.
        fill(activity, "secret123", "Harbor77", "Harbor77");
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, awaitDialog("Your password has been changed.").getAlertType());
        confirm();
        assertTrue(activity.isFinishing());
        assertEquals(0, login("Harbor77"));
        // The old password must now be refused.
        assertEquals(1, login("secret123"));
    }

    @Test
    public void shortMismatchedOrWrongPasswordsAreRefused() throws Exception {
        SettingsChangePassActivity activity = open();
        // "abc12" has five characters, one short of six, so only the new-password field is flagged
        // and the confirm field has no error.
        fill(activity, "secret123", "abc12", "abc12");
        assertEquals("Password must have at least 6 characters.", error(activity, R.id.etNewPassword));
        assertNull(error(activity, R.id.etConfirmPassword));

        // The lengths are fine, but the two new passwords differ in their last digit.
        fill(activity, "secret123", "Harbor77", "Harbor78");
        assertEquals("Passwords do not match.", error(activity, R.id.etConfirmPassword));

        // A wrong old password passes the local checks; the refusal comes back from the server as
        // a dialog.
        fill(activity, "not-mine", "Harbor77", "Harbor77");
        awaitDialog("Your old password is incorrect.");
        assertFalse(activity.isFinishing());
        // After the refusal the original password must still log in.
        assertEquals(0, login("secret123"));
    }
}
