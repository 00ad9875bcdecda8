// Stand-in for Play services' location entry point.
package com.google.android.gms.location;

import android.app.Activity;

import com.google.android.gms.common.api.Api;

/**
 * Every getFusedLocationProviderClient call builds a new client around the activity.
 */
public final class LocationServices {
    public static final Api<Void> API = new Api<>();
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
    public static final SettingsApi SettingsApi = new SettingsApi();

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
