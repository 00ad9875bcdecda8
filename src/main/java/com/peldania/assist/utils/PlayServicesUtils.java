/*
 * Static check for whether Google Play services is usable on the device.
 */
package com.peldania.assist.utils;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public final class PlayServicesUtils {

    private PlayServicesUtils() {
    }

    /** True when Google Play services is present and usable. */
    public static boolean isAvailable(Context context) {
        // Any status other than SUCCESS, such as missing, disabled or out of date, counts as
        // unavailable.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }
}
