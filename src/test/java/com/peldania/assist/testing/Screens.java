package com.peldania.assist.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldania.assist.activities.dashboard.DashboardActivity;
import com.peldania.assist.http.models.request.Login;
import com.peldania.assist.http.models.response.UserSession;
import com.peldania.assist.network.ApiClient;
import com.peldania.assist.utils.SessionManager;
import com.squareup.picasso.PicassoProvider;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A seeded user signed in as the login screen does it, and what the user does on the feed screens. */
public final class Screens {

    private Screens() {
    }

    /** A session of the user (password secret123) from the app's ApiService. */
    public static UserSession login(String user) {
        try {
            return ApiClient.getInstance().getApi().login(new Login(user, "secret123")).execute().body().getData();
        } catch (java.io.IOException e) {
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

    /** The signed-in user's dashboard, on its first tab (the command-centre feed). */
    public static ActivityController<DashboardActivity> dashboard(String user) {
        signIn(user);
        // The dashboard asks for these before it polls the notifications.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE);
        return Robolectric.buildActivity(DashboardActivity.class).setup();
    }

    /** The pull-down gesture: the layout shows its indicator and calls its listener. */
    public static void pullToRefresh(SwipeRefreshLayout layout) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Scrolls the list to the row and returns its view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
