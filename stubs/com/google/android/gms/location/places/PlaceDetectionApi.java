// Stand-in for the Places current place: the Geocoder's place at the device's last known location.
package com.google.android.gms.location.places;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationServices;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** One likely place (see FusedLocationProviderApi for the location), or none. */
public class PlaceDetectionApi {
    PlaceDetectionApi() {
    }

    public PendingResult<PlaceLikelihoodBuffer> getCurrentPlace(GoogleApiClient client, PlaceFilter filter) {
        List<PlaceLikelihood> places = new ArrayList<>();
        Location location = LocationServices.FusedLocationApi.getLastLocation(client);
        Status status = Status.RESULT_SUCCESS;
        try {
            if (location != null) {
                // Asks for one address only, so at most one place comes back; the filter is
                // ignored.
                for (Address address : new Geocoder(client.getContext())
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1)) {
                    places.add(new PlaceLikelihood(new Place(address)));
                }
            }
        } catch (IOException e) {
            status = new Status(7, null); // NETWORK_ERROR
        }
        return new PendingResult<>(new PlaceLikelihoodBuffer(places, status));
    }
}
