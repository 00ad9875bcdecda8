/*
 * Drives the login form against the test server through the UserActions helpers, which type, tap
 * and wait for the next screen or dialog. Each test launches the form and checks where a login
 * leads: the dashboard, the forced profile update, the password change or a refusal. It also
 * checks what is stored in the session and the local Realm lists. The form's controller is kept so
 * tests can pause, destroy or recreate the form while a reply or a sub-screen is pending.
 */
package com.peldania.assist.activities.login;

import static com.peldania.assist.testing.UserActions.awaitDialog;
import static com.peldania.assist.testing.UserActions.awaitNextScreen;
import static com.peldania.assist.testing.UserActions.confirm;
import static com.peldania.assist.testing.UserActions.dialog;
import static com.peldania.assist.testing.UserActions.dialogText;
import static com.peldania.assist.testing.UserActions.error;
import static com.peldania.assist.testing.UserActions.nextScreen;
import static com.peldania.assist.testing.UserActions.tap;
import static com.peldania.assist.testing.UserActions.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.peldania.assist.R;
import com.peldania.assist.activities.ChangePasswordActivity;
import com.peldania.assist.activities.dashboard.DashboardActivity;
import com.peldania.assist.activities.editprofile.ProfileUpdateActivity;
import com.peldania.assist.object.City;
import com.peldania.assist.object.SafeZoneCategory;
import com.peldania.assist.object.SafeZoneSupply;
import com.peldania.assist.testing.TestServer;
import com.peldania.assist.utils.SessionManager;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoginFormActivityTest {

    @Before
    public void setUp() {
        // Makes the test server available before each test.
        TestServer.get();
    }

    /**
     * Set by launch; kept for the tests that drive the form's lifecycle.
     */
    private ActivityController<LoginFormActivity> form;

    /** The form asks for the app's permissions as it opens. */
    private LoginFormActivity launch() {
        form = Robolectric.buildActivity(LoginFormActivity.class).setup();
        LoginFormActivity activity = form.get();
        // Taking the permission request here consumes it, so later next-screen checks see only
        // what the login starts.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        return activity;
    }

    private LoginFormActivity logIn(String username, String password) {
        LoginFormActivity activity = launch();
        type(activity, R.id.etUserName, username);
        type(activity, R.id.etPassword, password);
        tap(activity, R.id.btnSignIn);
        return activity;
    }

    @Test
    public void goodLoginStoresListsAndSessionAndOpensTheDashboard() {
        // Clears the cached lists first, so the counts below prove the login fetched and stored
        // them.
        Realm.getDefaultInstance().executeTransaction(realm -> {
            realm.delete(SafeZoneCategory.class);
            realm.delete(SafeZoneSupply.class);
            realm.delete(City.class);
        });
        LoginFormActivity activity = logIn("maria.santos", "secret123");
        // A plain login finishes the form once the dashboard starts.
        assertEquals(DashboardActivity.class.getName(), awaitNextScreen(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("1", SessionManager.getInstance(activity).getSession().getUserId());
        Realm realm = Realm.getDefaultInstance();
        assertEquals(4, realm.where(SafeZoneCategory.class).count());
        assertEquals(4, realm.where(SafeZoneSupply.class).count());
        assertTrue(realm.where(City.class).count() > 0);
    }

    @Test
    public void emptyFieldsAndWrongPasswordsAreRefused() {
        // A lone space counts as empty, like the blank password, and each field gets its own
        // error.
        LoginFormActivity activity = logIn(" ", "");
        assertEquals("Required field", error(activity, R.id.etUserName));
        assertEquals("Required field", error(activity, R.id.etPassword));

        type(activity, R.id.etUserName, "maria.santos");
        type(activity, R.id.etPassword, "wrong");
        tap(activity, R.id.btnSignIn);
        awaitDialog("Invalid username or password.");
        // The refusal opens nothing and stores no user.
        assertNull(nextScreen(activity));
        assertNull(SessionManager.getInstance(activity).getSession().getUserId());
    }

    @Test
    public void aReplyAfterTheFormClosedShowsNothing() {
        LoginFormActivity activity = logIn("maria.santos", "wrong");
        // The form is finished and destroyed before the reply arrives; settle then delivers it,
        // and no dialog may appear.
        activity.finish();
        form.pause().stop().destroy();
        TestServer.settle();
        assertNull(dialog());
    }

    @Test
    public void afterALogoutTheDisclaimerComesFirst() {
        // With the disclaimer flag set, the next login shows the disclaimer before going on.
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).setLoginDisclaimer(true);
        LoginFormActivity activity = logIn("maria.santos", "secret123");
        assertEquals("While logged out you do not receive alerts and advisories. Log in to stay informed.", dialogText());
        // Idling shows the form waits on the dialog rather than moving on by itself.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextScreen(activity));

        confirm();
        assertEquals(DashboardActivity.class.getName(), awaitNextScreen(activity).getComponent().getClassName());
    }

    @Test
    public void dueFieldsAndTemporaryPasswordsComeBeforeTheDashboard() {
        LoginFormActivity activity = logIn("ben.lim", "secret123");
        Intent update = awaitNextScreen(activity);
        assertEquals(ProfileUpdateActivity.class.getName(), update.getComponent().getClassName());
        assertEquals("4", update.getStringExtra("user_id"));
        assertTrue(update.getStringExtra("token").startsWith("Bearer "));
        assertArrayEquals(new String[]{"blood_type", "emergency_contact_number"}, update.getStringArrayExtra("to_update"));
        assertTrue(update.getBooleanExtra("from_force_update", false));
        // The session stays empty while the forced update is pending.
        assertNull("nothing stored before the update", SessionManager.getInstance(activity).getSession().getUserId());

        // Returning RESULT_OK from the update is what stores the session and opens the dashboard.
        shadowOf(activity).receiveResult(update, Activity.RESULT_OK, null);
        assertEquals(DashboardActivity.class.getName(), nextScreen(activity));
        assertEquals("4", SessionManager.getInstance(activity).getSession().getUserId());

        // A temporary password leads to the password change instead, with the user id passed as an
        // int.
        LoginFormActivity first = logIn("ana.cruz", "Temp1234");
        Intent change = awaitNextScreen(first);
        assertEquals(ChangePasswordActivity.class.getName(), change.getComponent().getClassName());
        assertEquals(3, change.getIntExtra("user_id", 0));
        assertEquals("Temp1234", change.getStringExtra("temp_password"));
        assertTrue(change.getBooleanExtra("is_newly_registration", false));
        // Unlike the dashboard path, the form stays open behind the password change.
        assertFalse(first.isFinishing());
    }

    @Test
    public void aFormRecreatedDuringTheUpdateStillOpensTheDashboard() {
        Intent update = awaitNextScreen(logIn("ben.lim", "secret123"));
        // Recreating while the update is open must keep what its result needs.
        LoginFormActivity recreated = form.recreate().get();
        // Consumes the permission request the recreated form starts again.
        shadowOf(recreated).getNextStartedActivity();
        shadowOf(recreated).receiveResult(update, Activity.RESULT_OK, null);
        assertEquals(DashboardActivity.class.getName(), nextScreen(recreated));
        assertEquals("4", SessionManager.getInstance(recreated).getSession().getUserId());
    }

    @Test
    public void webSignUpReportsACreatedAccountOrClosesAtSignIn() {
        LoginFormActivity activity = launch();
        // Both pages are tried: home reports a new account, while signin only closes the dialog.
        for (String page : new String[]{"home", "signin"}) {
            tap(activity, R.id.tvRegister);
            shadowOf(Looper.getMainLooper()).idle();
            Fragment register = activity.getSupportFragmentManager().findFragmentByTag("Alert Dialog Fragment");
            WebView web = register.getView().findViewById(R.id.webView);
            WebViewClient client = shadowOf(web).getWebViewClient();
            // The page's link, as the WebView hands it over, then its entry in the history.
            String url = "https://portal.example/" + page;
            // Returning true means the client handles the link itself.
            assertTrue("loaded here alone, not again by the WebView", client.shouldOverrideUrlLoading(web, url));
            // The history update is what makes the form react to the page.
            client.doUpdateVisitedHistory(web, url, false);
            shadowOf(Looper.getMainLooper()).idle();

            // Either page closes the sign-up dialog fragment.
            assertNull(activity.getSupportFragmentManager().findFragmentByTag("Alert Dialog Fragment"));
            assertEquals(page.equals("home") ? "Your account has been created." : null, dialogText());
            // Dismissed so the next round's check cannot read this dialog.
            if (dialog() != null) dialog().dismiss();
        }
    }
}
