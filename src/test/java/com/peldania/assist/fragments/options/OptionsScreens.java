/*
 * Shared Robolectric helpers for the options-screen tests, which call login, then dashboard, then
 * open. login puts the app in a logged-in state: it re-seeds the replacement server, writes the
 * server's reference lists to Realm and stores the login answer as the session JSON. dashboard
 * starts DashboardActivity, and moreTab, open, screen and labels move through the More tab by the
 * visible label of each option. Every helper that triggers UI work ends with idle, so work posted
 * to the paused main looper has run before the caller looks at views.
 */
package com.peldania.assist.fragments.options;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.Gson;
import com.peldania.assist.R;
import com.peldania.assist.activities.dashboard.DashboardActivity;
import com.peldania.assist.fragments.tabs.OptionsTabFragment;
import com.peldania.assist.http.models.request.Login;
import com.peldania.assist.http.models.response.SafeZoneCategorySupply;
import com.peldania.assist.network.ApiClient;
import com.peldania.assist.network.api.ApiService;
import com.peldania.assist.testing.TestServer;
import com.peldania.assist.utils.SessionManager;
import com.squareup.picasso.PicassoProvider;

import io.realm.Realm;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import replacement.ReplacementServer;

/** Test support: a user logged in as the login screen stores it, and the Dashboard's "More" tab. */
public final class OptionsScreens {

    /**
     * Holds static helpers only and is never instantiated.
     */
    private OptionsScreens() {
    }

    /**
     * Re-seeds the server and does what the login screen does for username: stores the server's
     * reference lists in Realm and the session of its auth/login answer.
     */
    public static ReplacementServer login(String username) {
        // The server is taken first so every call below reaches the freshly seeded state; it is
        // returned so tests can read its stored data.
        ReplacementServer server = TestServer.get();
        // Picasso finds its context through its provider, which Robolectric creates on first use.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // This is the same ApiClient singleton the app uses, so the requests go to the same server
        // the screens will talk to.
        ApiService api = ApiClient.getInstance().getApi();
        try {
            // ButterKnife drops clicks until the main looper runs its re-enable; a test that ends
            // right after a click leaves them dropped for the next test.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The field is static, so set takes null as its target object.
            enabled.set(null, true);
            // Fetched synchronously with execute() before the Realm transaction opens, so no
            // network call runs inside the transaction.
            SafeZoneCategorySupply lists = api.getAllLists().execute().body().getData();
            // copyToRealmOrUpdate replaces objects that share a primary key, so logging in again
            // in a later test overwrites the lists instead of adding duplicates.
            Realm.getDefaultInstance().executeTransaction(realm -> {
                realm.copyToRealmOrUpdate(lists.getSafeZoneCategories());
                realm.copyToRealmOrUpdate(lists.getSafeZoneSupplies());
                realm.copyToRealmOrUpdate(lists.getSafezoneCities());
            });
            // The login answer's data is turned back into JSON with Gson and stored in the session
            // through the application context.
            SessionManager.getInstance(RuntimeEnvironment.getApplication()).setSessionJson(new Gson().toJson(
                    api.login(new Login(username, "secret123")).execute().body().getData()));
        } catch (IOException | ReflectiveOperationException e) {
            // Wrapped unchecked so @Before methods need no throws clause: a network I/O failure or
            // a missing ButterKnife field fails test setup at this point.
            throw new IllegalStateException(e);
        }
        return server;
    }

    public static DashboardActivity dashboard() {
        // setup() drives the activity through create, start and resume and makes it visible; idle
        // then runs whatever those steps posted.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        idle();
        return dashboard;
    }

    /** The "More" tab's view (the other tabs stay in the Dashboard, hidden). */
    public static View screen(DashboardActivity dashboard) {
        // Returns the OptionsTabFragment's view when that fragment is attached, else null; callers
        // dereference the result, so they must open the tab first.
        for (Fragment tab : dashboard.getSupportFragmentManager().getFragments())
            if (tab instanceof OptionsTabFragment) return tab.getView();
        return null;
    }

    /** Opens the "More" tab and returns its options list. */
    public static ListView moreTab(DashboardActivity dashboard) {
        // menuSettings is the button that opens the More tab; idle lets the work posted by the
        // click run before the list is looked up.
        dashboard.findViewById(R.id.menuSettings).performClick();
        idle();
        return screen(dashboard).findViewById(R.id.lvOptions);
    }

    public static List<String> labels(ListView list) {
        List<String> labels = new ArrayList<>();
        // String.valueOf gives each item's toString, and gives the text null for a null item
        // instead of throwing.
        for (int i = 0; i < list.getAdapter().getCount(); i++) labels.add(String.valueOf(list.getAdapter().getItem(i)));
        return labels;
    }

    /** Taps the option with this label on the "More" tab. */
    public static void open(DashboardActivity dashboard, String label) {
        // The More tab is opened first, so open works from whichever tab is showing.
        ListView list = moreTab(dashboard);
        // Labels must match exactly; if a label appears twice, the first match is tapped.
        int i = labels(list).indexOf(label);
        // A fresh row view is built from the adapter, so the tap does not depend on the list
        // having laid out its children; the position is also passed as the id.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        idle();
    }

    /** Lets the click guard pass (it drops clicks less than a second apart) and runs the main looper. */
    public static void idle() {
        // idleFor moves the looper clock ahead two seconds and runs every task due by then, which
        // covers the one-second click guard with margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
