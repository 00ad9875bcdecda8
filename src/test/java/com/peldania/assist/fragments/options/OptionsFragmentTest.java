/*
 * Tests logging out from More and the forced logout when the server drops the session. setUp signs
 * in maria.santos, registers a device key on the server and saves a Facebook name, so each can be
 * seen to disappear. assertLoggedOut checks the server, the local session and the accounts, then
 * the next screen, and tears the activity down.
 */
package com.peldania.assist.fragments.options;

import static com.peldania.assist.testing.UserActions.awaitDialog;
import static com.peldania.assist.testing.UserActions.confirm;
import static com.peldania.assist.testing.UserActions.signIn;
import static com.peldania.assist.testing.UserActions.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.peldania.assist.R;
import com.peldania.assist.activities.dashboard.DashboardActivity;
import com.peldania.assist.activities.login.LoginFormActivity;
import com.peldania.assist.http.models.request.Gcm;
import com.peldania.assist.network.ApiClient;
import com.peldania.assist.testing.TestServer;
import com.peldania.assist.utils.SessionManager;
import com.peldania.assist.utils.social.AccountUtils;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import replacement.ReplacementServer;

/** Logging out from More, and being logged out when the server drops the session. */
@RunWith(RobolectricTestRunner.class)
public class OptionsFragmentTest {

    private ReplacementServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    /** Maria is logged in on a device whose key the server holds, with Facebook linked; More is open. */
    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        // Sets up PicassoProvider before any screen that loads images is built.
        Robolectric.setupContentProvider(PicassoProvider.class);
        signIn("maria.santos", "secret123");
        // The key is registered as this user's, so the logout must remove it from the server's
        // device_keys.
        ApiClient.getInstance().getApi().registerDeviceKey(new Gcm("device-1", 2, 1L)).execute();
        // Gives the logout a linked account to clear.
        AccountUtils.saveFacebookName(app, "Maria Santos");
    }

    private ActivityController<DashboardActivity> openMore() {
        ActivityController<DashboardActivity> dashboard = Robolectric.buildActivity(DashboardActivity.class).setup();
        tap(dashboard.get(), R.id.menuSettings);
        // Idling lets the More screen finish opening before the test looks for lvOptions.
        shadowOf(Looper.getMainLooper()).idle();
        return dashboard;
    }

    /** The session, the linked accounts and the device key are gone, and the login form is next. */
    private void assertLoggedOut(ActivityController<DashboardActivity> controller) {
        DashboardActivity dashboard = controller.get();
        // Waits for the device-key removal to reach the server before checking local state.
        TestServer.pumpUntil(() -> server.state().getAsJsonArray("device_keys").size() == 0);
        assertNull(SessionManager.getInstance(app).getSession().getUserId());
        assertNull(AccountUtils.getFacebookName(app));
        // The login disclaimer flag stays set after logout.
        assertTrue(SessionManager.getInstance(app).isLoginDisclaimerShown());
        String next = null;
        // Drains every started activity and keeps the last one with an explicit component,
        // skipping intents that have no component.
        for (Intent i; (i = shadowOf(dashboard).getNextStartedActivity()) != null; )
            if (i.getComponent() != null) next = i.getComponent().getClassName();
        assertEquals(LoginFormActivity.class.getName(), next);
        assertTrue(dashboard.isFinishing());
        // Tears down the dashboard, which is already finishing.
        controller.pause().stop().destroy();
    }

    @Test
    public void logoutFromMoreClearsTheAccountAndOpensTheLoginForm() {
        ActivityController<DashboardActivity> dashboard = openMore();
        ListView options = dashboard.get().findViewById(R.id.lvOptions);
        // Logout is always the last option.
        int logout = options.getCount() - 1;
        assertEquals("Logout", options.getItemAtPosition(logout));
        options.performItemClick(options.getChildAt(logout), logout, logout);
        awaitDialog("You will stop receiving alerts and advisories until you log in again. Log out?");
        confirm();
        assertLoggedOut(dashboard);
    }

    @Test
    public void aDroppedSessionForcesTheLogout() {
        ActivityController<DashboardActivity> dashboard = openMore();
        // Emptying the sessions object drops the session on the server.
        server.state().add("sessions", new JsonObject());
        ListView options = dashboard.get().findViewById(R.id.lvOptions);
        // Option 1, FAQs, makes a request whose reply reports the ended session.
        options.performItemClick(options.getChildAt(1), 1, 1);
        awaitDialog("Your session has ended. Please log in again.");
        confirm();
        assertLoggedOut(dashboard);
    }
}
