/*
 * Responds to a Firebase instance-id token refresh by starting FirebaseRegistrationIntentService,
 * which fetches and registers the new token.
 */
package com.peldania.assist.fcm;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        Intent intent = new Intent(this, FirebaseRegistrationIntentService.class);
        startService(intent);
    }

}
