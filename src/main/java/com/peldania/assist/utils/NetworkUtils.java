/*
 * Static helper that reports whether the device currently has a usable network, by asking the
 * system ConnectivityManager for the active network.
 */
package com.peldania.assist.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {

    private NetworkUtils() {
    }

    /** True when the device has an active network that is connected (or connecting). */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network at all, which counts as unavailable.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as available, so a request may still fail
        // right after this returns true.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
}
