/*
 * Prepares a signed-in dashboard for tests. signIn logs a seeded user in through the app's API
 * client, stores the session in SessionManager and grants the runtime permissions the dashboard
 * asks for. open then builds a new DashboardActivity through its whole lifecycle and switches the
 * bottom navigation to one position. signIn comes first and, as its note says, after
 * TestServer.get() has pointed the API at the test server.
 */
package com.peldania.assist.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.peldania.assist.R;
import com.peldania.assist.activities.dashboard.DashboardActivity;
import com.peldania.assist.http.models.request.Login;
import com.peldania.assist.network.ApiClient;
import com.peldania.assist.utils.SessionManager;

import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The Dashboard as a signed-in user who granted the permissions it asks for. */
public final class DashboardTabs {

    /**
     * Indexes into the bottom navigation menu, passed to open().
     */
    public static final int SAFE_ZONES = 1, HOTLINES = 2;

    private DashboardTabs() {
    }

    /** Signs maria.santos in as the login screen does (call after TestServer.get()). */
    public static void signIn() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        try {
            SessionManager.getInstance(app).setSession(ApiClient.getInstance().getApi()
                    .login(new Login("maria.santos", "secret123")).execute().body().getData());
        } catch (IOException e) {
            // A failed login call stops the test setup at once rather than leaving the test with
            // no session.
            throw new IllegalStateException(e);
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE);
    }

    /** A new Dashboard showing the tab at this position of the bottom menu. */
    public static DashboardActivity open(int tab) {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        ((BottomNavigationViewEx) dashboard.findViewById(R.id.bottomNavigationView)).setCurrentItem(tab);
        return dashboard;
    }
}
