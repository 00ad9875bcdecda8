/*
 * Tests the path of a push token to the server and of pushed messages to the dashboard's bell, the
 * system notification and the launcher badge. setUp clears DashboardActivity's static id sets,
 * marks user 1's command-centre items read on the server, logs maria.santos in through the API and
 * stores that session, grants permissions, and builds a resumed dashboard. push feeds a data
 * message straight into a fresh service's onMessageReceived; bell reads the dashboard's counter
 * and launcherBadge the last badge broadcast. Whether a message becomes a bell update, a
 * notification or nothing depends on the dashboard's lifecycle state and on the session.
 */
package com.peldania.assist.fcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.peldania.assist.R;
import com.peldania.assist.activities.dashboard.DashboardActivity;
import com.peldania.assist.http.models.request.Login;
import com.peldania.assist.network.ApiClient;
import com.peldania.assist.testing.TestServer;
import com.peldania.assist.utils.SessionManager;
import com.squareup.picasso.PicassoProvider;

import java.io.IOException;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class FirebaseNotificationServiceTest {

    private ReplacementServer server;
    private Application app;
    private ActivityController<DashboardActivity> dashboard;

    @Before
    public void setUp() throws IOException {
        server = TestServer.get();
        Robolectric.setupContentProvider(PicassoProvider.class);
        app = RuntimeEnvironment.getApplication();
        // These sets are static, so without clearing, ids from an earlier test would change the
        // counts.
        DashboardActivity.notificationCmdIds.clear();
        DashboardActivity.reportIncidentIds.clear();
        // Maria's command-centre items are read, so the feed marks nothing behind the bell's back.
        server.state().getAsJsonObject("unread").getAsJsonObject("1").add("cmd_ctr", new JsonArray());
        // execute() runs the login synchronously; a failed response has a null body and this line
        // throws.
        SessionManager.getInstance(app).setSession(ApiClient.getInstance().getApi()
                .login(new Login("maria.santos", "secret123")).execute().body().getData());
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.CALL_PHONE");
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup();
    }

    private void push(String title, String message) {
        // A new service is built and created for every push; the data keys mirror what a real push
        // would carry.
        Robolectric.buildService(FirebaseNotificationService.class).create().get().onMessageReceived(
                new RemoteMessage.Builder("assist").addData("flag", "1").addData("title", title)
                        .addData("message", message).addData("disaster_mode", "1").addData("timestamp", "0").build());
    }

    private String bell() {
        // The count is the second child of the bell icon's parent, so this depends on that layout
        // order.
        return ((TextView) ((ViewGroup) dashboard.get().findViewById(R.id.ivNotification).getParent()).getChildAt(1)).getText().toString();
    }

    /** The launcher's count as ShortcutBadger last sent it to a launcher that takes the broadcast. */
    private int launcherBadge() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Searches from the newest broadcast back and returns -1 when no badge update was ever
        // sent.
        for (int i = sent.size() - 1; i >= 0; i--)
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(sent.get(i).getAction())) return sent.get(i).getIntExtra("badge_count", -1);
        return -1;
    }

    @Test
    public void tokenReachesTheServerAndAPushInFrontRefreshesTheBell() {
        // The dashboard starts the registration service; its intent is taken and handled
        // synchronously here.
        Robolectric.buildIntentService(FirebaseRegistrationIntentService.class,
                shadowOf(dashboard.get()).getNextStartedService()).create().handleIntent();
        TestServer.pumpUntil(() -> PreferenceManager.getDefaultSharedPreferences(app).getBoolean("gcm_sent_token_to_server", false));
        JsonObject key = server.state().getAsJsonArray("device_keys").get(0).getAsJsonObject();
        assertEquals("1", key.get("user_id").getAsString());
        assertEquals(FirebaseInstanceId.getInstance().getToken(), key.get("device_key").getAsString());
        // The device key is stored for user 1 with os_type 2.
        assertEquals(2, key.get("os_type").getAsInt());

        // A new token takes the same way.
        FirebaseIDService ids = Robolectric.buildService(FirebaseIDService.class).create().get();
        // A token refresh only starts the registration service again.
        ids.onTokenRefresh();
        assertEquals(FirebaseRegistrationIntentService.class.getName(), shadowOf(ids).getNextStartedService().getComponent().getClassName());

        // The bell starts at 1 from unread items already on the server.
        TestServer.pumpUntil(() -> bell().equals("1"));
        // The broadcast stores a new item on the server and push delivers it; with the dashboard
        // in front the bell rises to 2 and no system notification is posted.
        server.broadcast("0", "Evacuate the 2nd floor.");
        push("Command Center", "Evacuate the 2nd floor.");
        TestServer.pumpUntil(() -> bell().equals("2"));
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void pushInTheBackgroundPostsANotificationAndTheLauncherBadgeUntilTheAppOpens() {
        // A launcher receiver with a BADGE_COUNT_UPDATE filter, so badge updates have a taker and
        // are broadcast.
        ComponentName launcher = new ComponentName("com.android.launcher3", "com.android.launcher3.BadgeReceiver");
        shadowOf(app.getPackageManager()).addReceiverIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForReceiver(launcher, new IntentFilter("android.intent.action.BADGE_COUNT_UPDATE"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Puts the dashboard in the background, where a push becomes a notification.
        dashboard.pause().stop();

        push("Typhoon Ester", "Signal No. 3 over Metro Manila. Stay indoors.");
        assertEquals(1, shadowOf(notifications).size());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Typhoon Ester", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Signal No. 3 over Metro Manila. Stay indoors.", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the notification opens DashboardActivity.
        assertEquals(DashboardActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(1, launcherBadge());

        // Coming back to the front removes the notification and sends a badge count of 0.
        dashboard.start().resume();
        assertEquals(0, shadowOf(notifications).size());
        assertEquals(0, launcherBadge());

        // Signed out: messages are dropped.
        dashboard.pause();
        SessionManager.getInstance(app).clearSession();
        // With no session the message is dropped: nothing is posted and the last badge value stays
        // 0.
        push("Typhoon Ester", "Stay indoors.");
        assertEquals(0, shadowOf(notifications).size());
        assertEquals(0, launcherBadge());
    }
}
