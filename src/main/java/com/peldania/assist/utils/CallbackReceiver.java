/*
 * Passes every broadcast it receives to one settable listener, and drops the broadcast when no
 * listener is set; setListener replaces any earlier listener.
 */
package com.peldania.assist.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CallbackReceiver extends BroadcastReceiver {

    private IntentListener listener;

    public void setListener(IntentListener mListener)
    {
        this.listener = mListener;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        if(listener != null)
            listener.onIntentReceived(intent);
    }

    public interface IntentListener {
        void onIntentReceived(Intent intent);
    }
}
