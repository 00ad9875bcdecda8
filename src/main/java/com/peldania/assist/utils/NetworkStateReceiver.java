/*
 * Tracks whether the device has connectivity and tells registered listeners each time a broadcast
 * is handled. Below API 21 it reacts to the system connectivity broadcast. From API 21 on,
 * register installs a network callback that re-sends availability changes under an app-specific
 * action, and this receiver handles that action the same way. The last known state lives in
 * connected, which stays null until the first relevant broadcast.
 */
package com.peldania.assist.utils;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NetworkStateReceiver extends BroadcastReceiver {

    public interface ConnectivityListener {
        void onConnected();

        void onDisconnected();
    }
    protected List<ConnectivityListener> listeners = new ArrayList<>();
    /**
     * Tri-state: null means unknown, and notifyListener skips every listener while it is null.
     */
    protected Boolean connected = null;

    private ConnectivityManager.NetworkCallback networkCallback;

    private void notifyListeners() {
        Iterator<ConnectivityListener> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            notifyListener(iterator.next());
        }
    }

    private void notifyListener(ConnectivityListener listener) {
        if (this.connected == null || listener == null) {
            return;
        }
        if (this.connected) {
            listener.onConnected();
        } else {
            listener.onDisconnected();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts without extras are dropped before any state check or notification.
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        // From API 21 on, the state change is broadcast by the registered network callback
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION))
        || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && TextUtils.equals(intent.getAction(), "com.peldania.assist.CONNECTIVITY_ACTION_LOLLIPOP"))) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // The state becomes connected when an active network is connected or connecting.
            // Otherwise it becomes disconnected only if the noConnectivity extra is true. When
            // neither holds, connected keeps its previous value.
            if (!(activeNetwork == null || !activeNetwork.isConnectedOrConnecting())) {
                this.connected = true;
            } else if (intent.getExtras().getBoolean("noConnectivity", false)) {
                this.connected = false;
            }
        }
        // Runs for any broadcast with extras, even one of another action, and repeats the
        // unchanged state to every listener.
        notifyListeners();
    }

    /**
     * A new listener gets the current state at once when it is known, so it need not wait for the
     * next broadcast.
     */
    public void addListener(ConnectivityListener l) {
        this.listeners.add(l);
        notifyListener(l);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void register(final Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest request = new NetworkRequest.Builder().build();
        // These callbacks relay through sendBroadcast, and this receiver sees them only if it is
        // registered for the app-specific action.
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                Intent broadcast = new Intent("com.peldania.assist.CONNECTIVITY_ACTION_LOLLIPOP");
                broadcast.putExtra("noConnectivity", false);
                context.sendBroadcast(broadcast);
            }

            @Override
            public void onLost(Network network) {
                Intent broadcast = new Intent("com.peldania.assist.CONNECTIVITY_ACTION_LOLLIPOP");
                broadcast.putExtra("noConnectivity", true);
                context.sendBroadcast(broadcast);
            }
        };
        cm.registerNetworkCallback(request, networkCallback);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void unregister(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // On API 21 and later this expects register to have run first, so that networkCallback is
        // set.
        cm.unregisterNetworkCallback(networkCallback);
    }

}
