// Stand-in for a Places place: an address found by Android's Geocoder.
package com.google.android.gms.location.places;

import android.location.Address;

import com.google.android.gms.maps.model.LatLng;

public class Place {
    private final Address address;

    Place(Address address) {
        this.address = address;
    }

    /** The address's feature name (e.g. a building), else its first line. */
    public CharSequence getName() {
        return address.getFeatureName() != null ? address.getFeatureName() : getAddress();
    }

    public CharSequence getAddress() {
        return address.getAddressLine(0);
    }

    public LatLng getLatLng() {
        return new LatLng(address.getLatitude(), address.getLongitude());
    }
}
