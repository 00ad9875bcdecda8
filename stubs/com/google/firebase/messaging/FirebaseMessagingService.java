// Stand-in for Firebase's messaging service: a plain service; a test hands it a message through onMessageReceived(RemoteMessage) as the messaging server would.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
