/*
 * Receives Firebase data messages and turns each into either an in-app broadcast or a system
 * notification. onMessageReceived copies five data keys into a GcmMessage and passes it to
 * handleMessage, which drops the message when the session holds no user id. If BaseActivity
 * reports an activity resumed, a local NOTIFICATION broadcast is sent. Otherwise showNotification
 * posts a notification that opens DashboardActivity, then updates the launcher badge from the
 * count of active notifications.
 */
package com.peldania.assist.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.peldania.assist.R;
import com.peldania.assist.activities.BaseActivity;
import com.peldania.assist.activities.dashboard.DashboardActivity;
import com.peldania.assist.http.models.GcmMessage;
import com.peldania.assist.utils.SessionManager;

import me.leolin.shortcutbadger.ShortcutBadger;

import java.util.Map;
import java.util.Random;

public class FirebaseNotificationService extends FirebaseMessagingService {

    /**
     * The local broadcast stays inside this app's process and carries no payload, only the action
     * as a signal.
     */
    private void sendBroadcastIntent() {
        Intent intent = new Intent("com.peldania.assist.intent.action.NOTIFICATION");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * The badge equals the number of this app's notifications still showing, for example 3 active
     * notifications give a badge of 3; getActiveNotifications needs API 23, so on older devices
     * the badge is left unchanged.
     */
    private void updateBadgeCount() {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarNotification[] activeNotifications = nm.getActiveNotifications();
            if (activeNotifications != null) {
                ShortcutBadger.applyCount(this, activeNotifications.length);
            }
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        if (message != null) {
            // Keys missing from the payload leave null fields in the GcmMessage, which are passed
            // on unchanged.
            Map<String, String> data = message.getData();
            if (data != null) {
                GcmMessage gcmMessage = new GcmMessage();
                gcmMessage.setFlag(data.get("flag"));
                gcmMessage.setMessage(data.get("message"));
                gcmMessage.setDisasterMode(data.get("disaster_mode"));
                gcmMessage.setTimestamp(data.get("timestamp"));
                gcmMessage.setTitle(data.get("title"));
                handleMessage(gcmMessage);
            }
        }
    }

    private void handleMessage(GcmMessage message) {

        SessionManager sessionManager = SessionManager.getInstance(getApplicationContext());
        String userId = sessionManager.getSession().getUserId();
        // Messages arriving while the session holds no user id are discarded without any broadcast
        // or notification.
        if (TextUtils.isEmpty(userId)) return;

        if (BaseActivity.isActivityResumed()) {
            sendBroadcastIntent();
        } else {
            showNotification(R.mipmap.ic_launcher, message);
        }
    }

    private void showNotification(int icon, GcmMessage gcmMessage) {
        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(this, DashboardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);

        String title = gcmMessage.getTitle();
        String channelId = getString(R.string.channel_id);
        String channelName = getString(R.string.channel_notification);

        NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(gcmMessage.getMessage()))
                .setContentText(gcmMessage.getMessage())
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE);

        // Channels exist only from API 26; calling createNotificationChannel again with an
        // existing id does not override the importance the user has already set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            if (mNotifyMgr != null) {
                mChannel.enableLights(true);
                mChannel.setShowBadge(true);
                mChannel.setLightColor(Color.RED);
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                mChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);
                mNotifyMgr.createNotificationChannel(mChannel);
            }
        }

        notifyBuilder.setPriority(NotificationManager.IMPORTANCE_LOW);

        int id;

        Random rand = new Random();
        // nextInt(10000) gives an id from 0 to 9999, so distinct messages usually get separate
        // notifications; a repeated id replaces the earlier one.
        id = rand.nextInt(10000);

        gcmMessage.setNotificationId(id);

        mNotifyMgr.notify(gcmMessage.getNotificationId(), notifyBuilder.build());
        // Runs after notify so the new notification is counted in the badge.
        updateBadgeCount();
    }
}
