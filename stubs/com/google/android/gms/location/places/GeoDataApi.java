// Stand-in for the Places autocomplete: the addresses Android's Geocoder finds for the typed text (at most 5).
package com.google.android.gms.location.places;

import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GeoDataApi {
    GeoDataApi() {
    }

    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(
            GoogleApiClient client, String query, LatLngBounds bounds, AutocompleteFilter filter) {
        List<AutocompletePrediction> predictions = new ArrayList<>();
        Status status = Status.RESULT_SUCCESS;
        try {
            // Runs the Geocoder on the calling thread and ignores bounds and filter; the library
            // searches asynchronously with them.
            for (Address address : new Geocoder(client.getContext()).getFromLocationName(query, 5)) {
                predictions.add(new AutocompletePrediction(new Place(address), query));
            }
        } catch (IOException e) {
            status = new Status(7, null); // NETWORK_ERROR
        }
        return new PendingResult<>(new AutocompletePredictionBuffer(predictions, status));
    }
}
