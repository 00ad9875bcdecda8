/*
 * Callbacks the places presenter uses to show predictions, toggle loading, report errors and
 * return a chosen place's name and coordinates.
 */
package com.peldania.assist.activities.search_location;

import com.peldania.assist.object.places.Prediction;

import java.util.List;

interface PlacesView {

    void displayPlaces(List<Prediction> predictions);

    void showPredictions(List<Prediction> predictions);

    void onError(String message);

    void showLoading();

    void onPlaceSelected(String location, double latitude, double longitude);
}
