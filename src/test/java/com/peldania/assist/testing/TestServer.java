/*
 * Owns the one in-process replacement server per class loader and prepares each test's view of it.
 * get starts the server once on a free port and points the assist.* system properties at its
 * paths. It then waits out the previous test's calls with settle, clears DashboardActivity's
 * static id lists, resets the server's data and drops the app singletons, so the new Application
 * is picked up. pumpUntil is the shared wait the other helpers use while answers arrive on the
 * main looper.
 */
package com.peldania.assist.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import com.peldania.assist.activities.dashboard.DashboardActivity;
import com.peldania.assist.data.DatabaseHelper;
import com.peldania.assist.network.ApiClient;
import com.peldania.assist.utils.SecretKeyStore;
import com.peldania.assist.utils.SessionManager;
import com.peldania.assist.utils.UiUtils;
import com.peldania.assist.utils.social.TwitterSessionUtils;

import com.squareup.picasso.PicassoProvider;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;

import replacement.ReplacementServer;
import retrofit2.Retrofit;

/**
 * The replacement server for tests: one per class loader (so one per Robolectric sandbox, like
 * the app's ApiClient), on a free port.
 */
public final class TestServer {

    private static ReplacementServer server;

    private TestServer() {
    }

    /** Starts the server on first use, points the assist.* properties at it, re-seeds it and forgets the app singletons. */
    public static synchronized ReplacementServer get() {
        if (server == null) {
            try {
                // Port 0 lets the system pick a free port; server.url() then carries the real one.
                server = ReplacementServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("assist.api.url", server.url() + "mobile/");
        System.setProperty("assist.places.url", server.url() + "maps/api/place/");
        System.setProperty("assist.twitter.url", server.url() + "twitter/");
        // Order matters: the earlier test's calls are drained before the server is reset, so they
        // cannot land in the freshly seeded data or in this test's state.
        settle();
        DashboardActivity.notificationCmdIds.clear();
        DashboardActivity.reportIncidentIds.clear();
        server.reset();
        forgetAppSingletons();
        // Robolectric doesn't start the manifest's providers; Picasso.get() needs this one.
        Robolectric.setupContentProvider(PicassoProvider.class);
        return server;
    }

    /**
     * Lets the app's running calls end and runs their callbacks (and the calls those make). At a
     * test's start these are an earlier test's calls, which then end before this test's state exists.
     */
    public static void settle() {
        try {
            Object calls = Proxy.getInvocationHandler(ApiClient.getInstance().getApi());
            // The handler is Retrofit's inner class, so its this$0 field holds the Retrofit
            // instance. That instance's call factory is the OkHttpClient whose dispatcher counts
            // the calls in flight.
            Field retrofit = calls.getClass().getDeclaredField("this$0");
            retrofit.setAccessible(true);
            Dispatcher dispatcher = ((OkHttpClient) ((Retrofit) retrofit.get(calls)).callFactory()).dispatcher();
            // One 5 s budget covers both loops. Running callbacks can start new calls, so the
            // outer loop checks again after each idle. When the deadline passes, it stops without
            // failing.
            long deadline = System.currentTimeMillis() + 5000;
            do {
                while (dispatcher.runningCallsCount() > 0 && System.currentTimeMillis() < deadline) Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            } while (dispatcher.runningCallsCount() > 0 && System.currentTimeMillis() < deadline);
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The app's singletons keep the first Application they saw, and the click guards the last
     * click's time or state; each test has a new Application and clock.
     */
    private static void forgetAppSingletons() {
        // Resets each class's private static: UiUtils.lastClickTime to 0,
        // DebouncingOnClickListener.enabled to true, and the others' instance field to null, so
        // the next getInstance builds against the current Application.
        for (Class<?> type : new Class<?>[] {SessionManager.class, SecretKeyStore.class, DatabaseHelper.class,
                TwitterSessionUtils.class, UiUtils.class, DebouncingOnClickListener.class}) {
            try {
                Field field = type.getDeclaredField(type == UiUtils.class ? "lastClickTime"
                        : type == DebouncingOnClickListener.class ? "enabled" : "instance");
                field.setAccessible(true);
                field.set(null, type == UiUtils.class ? (Object) 0L : type == DebouncingOnClickListener.class ? (Object) true : null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Runs what other threads post to the main looper (Retrofit callbacks, ...), with short
     * real-time waits, until done holds; fails after 10 s.
     */
    public static void pumpUntil(BooleanSupplier done) {
        // The condition is checked after every idle, so work already posted counts. Between rounds
        // the loop sleeps 10 ms of real time to let background threads finish.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("Condition not met within 10 s");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
