/*
 * Shadows every Geocoder with one static address list that tests fill, so any instance the app
 * creates gives the same answer.
 */
package com.peldania.assist.testing;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** A Geocoder shadow for tests (Robolectric's keeps addresses per Geocoder): every Geocoder gives the same addresses. */
@Implements(Geocoder.class)
public class StaticGeocoder {
    public static final List<Address> addresses = new ArrayList<>();

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        // Returns a copy of the first maxResults entries. With 3 addresses and maxResults 1, only
        // the first comes back; with none stored, an empty list.
        return new ArrayList<>(addresses.subList(0, Math.min(maxResults, addresses.size())));
    }
}
