/*
 * Calls the Places web service for the search screen. fetchPredictions requests autocomplete
 * matches and loadPlaceDetails requests a chosen prediction's coordinates. Each builds its URL by
 * concatenation and enqueues it on the shared ApiService after showing loading. Results go to
 * showPredictions or onPlaceSelected, and failures send one fixed message to onError. The last
 * prediction list is kept for deliverResults.
 */
package com.peldania.assist.activities.search_location;

import android.net.Uri;

import com.peldania.assist.network.ApiClient;
import com.peldania.assist.network.NetworkCallback;
import com.peldania.assist.network.api.ApiService;
import com.peldania.assist.object.places.AutocompleteResponse;
import com.peldania.assist.object.places.DetailsResponse;
import com.peldania.assist.object.places.PlaceDetails;
import com.peldania.assist.object.places.Prediction;

import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

class PlacesPresenterImpl implements PlacesPresenter {

    private PlacesView view;
    private ApiService repository;
    private String apiKey;
    /**
     * Can be overridden with the assist.places.url system property; paths are appended directly,
     * so the value must end with a slash.
     */
    private String placesUrl = System.getProperty("assist.places.url", "https://maps.googleapis.com/maps/api/place/");
    /**
     * Starts empty, so deliverResults shows an empty list before any search; each successful
     * response replaces it rather than merging into it.
     */
    private List<Prediction> predictions;

    PlacesPresenterImpl(String apiKey, PlacesView view) {
        this.view = view;
        this.apiKey = apiKey;
        repository = ApiClient.getInstance().getApi();
        predictions = new ArrayList<>();
    }

    public void deliverResults() {
        view.displayPlaces(predictions);
    }

    public void loadPlaceDetails(String placeID, String placeName) {
        view.showLoading();

        // The place ID is appended as it is, while fetchPredictions URL-encodes its input.
        String url = placesUrl + "details/json?placeid=" + placeID +
                "&key=" + apiKey;

        repository.getPlaceDetails(url).enqueue(new NetworkCallback<DetailsResponse>() {

            @Override
            public void onSuccess(Call<DetailsResponse> call, Response<DetailsResponse> response) {
                if (response.isSuccessful()) {
                    // Only the geometry's location is read; the name passed on is the description
                    // the activity supplied.
                    PlaceDetails.Location location = response.body().getResult().getGeometry().getLocation();
                    view.onPlaceSelected(placeName, location.getLat(), location.getLng());
                } else {
                    view.onError("There was an error. Please try again later.");
                }
            }

            @Override
            public void onError(Call<DetailsResponse> call, Throwable error) {
                view.onError("There was an error. Please try again later.");
            }
        });
    }

    public void fetchPredictions(String input) {
        view.showLoading();

        // The query carries a fixed location and a country component, and Uri.encode escapes the
        // typed input so characters like spaces and ampersands stay inside the input parameter.
        String url = placesUrl + "autocomplete/json?key=" + apiKey +
                "&location=14.549707, 121.050831&components=country:ph&input=" + Uri.encode(input);

        repository.getPlaceAutocomplete(url).enqueue(new NetworkCallback<AutocompleteResponse>() {
            @Override
            public void onSuccess(Call<AutocompleteResponse> call, Response<AutocompleteResponse> response) {
                if (response.isSuccessful()) {

                    // A successful response with no body is reported as an error rather than shown
                    // as an empty list.
                    if (response.body() != null) {
                        predictions = response.body().getPredictions();
                        view.showPredictions(predictions);
                    } else {
                        view.onError("There was an error. Please try again later.");
                    }
                } else
                    view.onError("There was an error. Please try again later.");
            }

            @Override
            public void onError(Call<AutocompleteResponse> call, Throwable error) {
                view.onError("There was an error. Please try again later.");
            }
        });
    }
}
