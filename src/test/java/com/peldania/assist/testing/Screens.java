/*
 * Gives feed tests a signed-in user and the user's gestures. login fetches a session from the
 * app's API service, signIn also stores it in SessionManager, and dashboard adds the dashboard's
 * permissions and builds the activity. pullToRefresh, bound and row drive the widgets without
 * touch events. linkTwitter walks the Twitter OAuth flow from the Settings switch to the stored
 * avatar, pumping the main looper with TestServer.pumpUntil while answers arrive.
 */
package com.peldania.assist.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.webkit.WebView;

import com.peldania.assist.R;
import com.peldania.assist.activities.SettingsActivity;
import com.peldania.assist.activities.ShareTwitterOAuthActivity;
import com.peldania.assist.activities.dashboard.DashboardActivity;
import com.peldania.assist.http.models.request.Login;
import com.peldania.assist.http.models.response.UserSession;
import com.peldania.assist.network.ApiClient;
import com.peldania.assist.utils.SessionManager;
import com.peldania.assist.utils.social.AccountUtils;
import com.squareup.picasso.PicassoProvider;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** A seeded user signed in as the login screen does it, and what the user does on the feed screens. */
public final class Screens {

    private Screens() {
    }

    /** A session of the user (password secret123) from the app's ApiService. */
    public static UserSession login(String user) {
        try {
            // execute() runs the call synchronously on the test thread, so the session is ready
            // when this returns.
            return ApiClient.getInstance().getApi().login(new Login(user, "secret123")).execute().body().getData();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs the user in and stores the session as the login screen does. */
    public static UserSession signIn(String user) {
        // Picasso finds its context through its provider, which Robolectric does not start.
        Robolectric.setupContentProvider(PicassoProvider.class);
        UserSession session = login(user);
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).setSession(session);
        return session;
    }

    /**
     * The user's dashboard on its news feed. Spinners select once, on layout, as on a device (by
     * default Robolectric also calls the listener at once: two loads); callers clear the property.
     */
    public static ActivityController<DashboardActivity> dashboard(String user) {
        signIn(user);
        // The dashboard asks for these before it polls the notifications.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE);
        // setup() drives create, start, postCreate, resume and visible, so the returned controller
        // holds an activity already on screen.
        return Robolectric.buildActivity(DashboardActivity.class).setup();
    }

    /** The pull-down gesture: the layout shows its indicator and calls its listener. */
    public static void pullToRefresh(SwipeRefreshLayout layout) {
        try {
            // The listener has no public getter, so it is read from the private field. If the
            // field is renamed, this fails as the IllegalStateException below.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            // Set before the listener is called, as the gesture does it, so code that checks
            // isRefreshing sees true.
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A row's view as the list's adapter binds it, without scrolling the list. */
    public static View bound(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creates and binds a fresh holder for the position's view type, so the row exists even
        // when it is off screen. The holder is never attached to list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Scrolls the list to the row and returns its view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Idling the main looper lets the scroll run its layout pass. Before that,
        // findViewHolderForAdapterPosition can return null.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Links Twitter on the Settings screen: the WebView loads nothing here, so the authorize page's
     * redirect to the callback goes to the sign-in screen's WebViewClient. Waits for the avatar.
     */
    public static void linkTwitter(SettingsActivity settings) throws IOException {
        ShadowActivity shadow = shadowOf(settings);
        ((SwitchCompat) settings.findViewById(R.id.scTwitter)).setChecked(true);
        // The OAuth screen can be started from posted work, so the looper is pumped until the
        // start is queued.
        TestServer.pumpUntil(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent oauth = shadow.getNextStartedActivityForResult().intent;
        ShareTwitterOAuthActivity screen = Robolectric.buildActivity(ShareTwitterOAuthActivity.class, oauth).setup().get();
        // The authorize URL is fetched directly with redirects off, so its Location header holds
        // the callback URL the WebView would have been sent to.
        HttpURLConnection page = (HttpURLConnection) new URL(oauth.getStringExtra("auth_url")).openConnection();
        page.setInstanceFollowRedirects(false);
        WebView web = screen.findViewById(R.id.webView);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page.getHeaderField("Location"));
        // Hands the OAuth screen's result code and intent back to Settings as its activity result,
        // then waits until the avatar URL is stored.
        shadow.receiveResult(oauth, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        TestServer.pumpUntil(() -> AccountUtils.getTwitterAvatarUrl(settings) != null);
    }
}
