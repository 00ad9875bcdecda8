/*
 * Service that, on its worker thread, fetches the current Firebase instance-id token and hands it
 * to MiscUtils.registerGcmToken. If fetching or registering throws, it records
 * gcm_sent_token_to_server as false in the default shared preferences. Either way it then sends a
 * local GCM_REGISTRATION_COMPLETE broadcast.
 */
package com.peldania.assist.fcm;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.peldania.assist.utils.MiscUtils;

public class FirebaseRegistrationIntentService extends IntentService {

    public FirebaseRegistrationIntentService() {
        super("RegIntentService");
    }

    private void saveToken(String token) {
        MiscUtils.registerGcmToken(getApplicationContext(), token);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        try {
            String token = FirebaseInstanceId.getInstance().getToken();
            saveToken(token);
        } catch (Exception e) {
            sharedPref.edit().putBoolean("gcm_sent_token_to_server", false).apply();
        }

        // Sent whether or not the token step threw, so the broadcast alone does not signal
        // success.
        Intent broadcast = new Intent("com.peldania.assist.intent.action.GCM_REGISTRATION_COMPLETE");
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
    }
}
