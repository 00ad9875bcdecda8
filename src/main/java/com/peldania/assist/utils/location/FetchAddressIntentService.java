/*
 * Reverse-geocodes one location per request on IntentService's worker thread and answers through
 * the caller's ResultReceiver. Requests are handled one at a time, in arrival order. A result
 * Bundle is sent for every request, with FAILURE_RESULT and no entries when the location is
 * missing, the lookup throws or nothing matches.
 */
package com.peldania.assist.utils.location;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Turns a Location into a street address with Android's Geocoder, off the main thread. The
 * caller passes a ResultReceiver under RECEIVER and the Location under LOCATION_DATA_EXTRA, and
 * gets SUCCESS_RESULT with the address lines joined by ", " under RESULT_DATA_KEY and the city
 * (the address's locality) under RESULT_DATA_KEY_CITY, or FAILURE_RESULT with neither when no
 * address is found.
 */
public class FetchAddressIntentService extends IntentService {

    /**
     * Result codes handed to ResultReceiver.send: 0 for success, 1 for failure.
     */
    private static final int SUCCESS_RESULT = 0;
    private static final int FAILURE_RESULT = 1;
    /**
     * The extra keys carry the package name as a prefix, so they can't clash with other extras.
     */
    private static final String PACKAGE_NAME = "com.peldania.assist";
    private static final String RECEIVER = PACKAGE_NAME + ".RECEIVER";
    private static final String LOCATION_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_DATA_EXTRA";
    private static final String RESULT_DATA_KEY = PACKAGE_NAME + ".RESULT_DATA_KEY";
    /**
     * The city key extends the address key, giving RESULT_DATA_KEY followed by ".CITY".
     */
    private static final String RESULT_DATA_KEY_CITY = RESULT_DATA_KEY + ".CITY";

    public FetchAddressIntentService() {
        super("FetchAddressIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ResultReceiver receiver = intent.getParcelableExtra(RECEIVER);
        // Both values are read as Parcelable extras; an absent location leads to FAILURE_RESULT.
        Location location = intent.getParcelableExtra(LOCATION_DATA_EXTRA);
        Bundle result = new Bundle();
        // Starts as failure, so every path that misses the success branch reports failure.
        int resultCode = FAILURE_RESULT;
        try {
            // Asks for at most one match, in the device's default locale.
            List<Address> addresses = location == null ? null : new Geocoder(this, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                List<String> lines = new ArrayList<>();
                // Line indexes run from 0 to getMaxAddressLineIndex inclusive, hence <=; lines at
                // indexes 0 and 1 join as "line0, line1", and a max index of -1 adds no lines and
                // yields an empty string.
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    lines.add(address.getAddressLine(i));
                }
                result.putString(RESULT_DATA_KEY, TextUtils.join(", ", lines));
                // getLocality may be null, and a null is stored as is.
                result.putString(RESULT_DATA_KEY_CITY, address.getLocality());
                resultCode = SUCCESS_RESULT;
            }
        } catch (IOException | IllegalArgumentException e) {
            // No service or invalid coordinates: reported as a failure.
        }
        // Sent on every path, so the caller always gets an answer.
        receiver.send(resultCode, result);
    }
}
