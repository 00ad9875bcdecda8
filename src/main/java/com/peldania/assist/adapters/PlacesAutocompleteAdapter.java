/*
 * Supplies place autocomplete suggestions for a text field. On the filter's worker thread, the
 * filter sends the typed text, with the given bounds and AutocompleteFilter, to the Places
 * GeoDataApi. It copies each result's place ID and highlighted full text into a Prediction and
 * publishes the list on the main thread. getCount, getItem and the default row text all read the
 * predictions field rather than ArrayAdapter's own list, which stays empty because the constructor
 * passes no items.
 */
package com.peldania.assist.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.StyleSpan;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public class PlacesAutocompleteAdapter
      extends ArrayAdapter<PlacesAutocompleteAdapter.Prediction>
      implements Filterable {

    /**
     * Null until the first results are published, and set back to null when a query returns
     * nothing; getCount treats null as zero rows.
     */
    private ArrayList<Prediction> predictions;
    private GoogleApiClient apiClient;
    private LatLngBounds bounds;
    private AutocompleteFilter placeFilter;

    public PlacesAutocompleteAdapter(Context context,
                                     int viewResId,
                                     GoogleApiClient apiClient,
                                     LatLngBounds bounds,
                                     AutocompleteFilter placeFilter) {
        super(context, viewResId);
        this.apiClient = apiClient;
        this.bounds = bounds;
        this.placeFilter = placeFilter;
    }

    @Override
    public int getCount() {
        return predictions == null ? 0 : predictions.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on every call. It keeps no state of its own and writes only the
        // predictions field.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();

                // With a null constraint or a null query result, results keeps its defaults, so
                // publishResults stores null and invalidates the list.
                if (constraint != null) {
                    ArrayList<Prediction> queried = queryPredictions(constraint);

                    if (queried != null) {
                        results.values = queried;
                        results.count = queried.size();
                    }
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // The list is replaced here, on the main thread, so the view never sees it change
                // before a notify. Zero results, including a failed query, invalidate the list
                // instead of refreshing it.
                predictions = (ArrayList<Prediction>) results.values;
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    @Override
    public Prediction getItem(int position) {
        return predictions.get(position);
    }

    // Blocking query; runs on the filter's worker thread
    private ArrayList<Prediction> queryPredictions(CharSequence constraint) {
        // When apiClient.isConnected() is false, no query is made and null is returned.
        if (apiClient.isConnected()) {
            // await blocks this worker thread for up to 60 seconds while it waits for the
            // response.
            AutocompletePredictionBuffer autocompletePredictions =
                  Places.GeoDataApi
                        .getAutocompletePredictions(apiClient,
                              constraint.toString(),
                              bounds,
                              placeFilter)
                        .await(60L, TimeUnit.SECONDS);

            Status status = autocompletePredictions.getStatus();
            // When status.isSuccess() is false, the buffer is released and null is returned.
            // Callers then see no rows.
            if (!status.isSuccess()) {
                autocompletePredictions.release();
                return null;
            }

            Iterator<AutocompletePrediction> iterator = autocompletePredictions
                  .iterator();
            ArrayList<Prediction> resultList = new ArrayList<>(
                  autocompletePredictions.getCount());
            // getFullText applies this span to the parts of the text that match the query.
            StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
            while (iterator.hasNext()) {
                AutocompletePrediction prediction = iterator.next();
                // The place ID goes into primaryText and the styled full text into fullText.
                resultList.add(new Prediction(
                      prediction.getPlaceId(),
                      prediction.getFullText(boldStyle)));
            }

            // release() is called on the buffer after its items are copied out, on this path as on
            // the failure path.
            autocompletePredictions.release();

            return resultList;
        }
        return null;
    }

    public class Prediction {
        public CharSequence primaryText;
        public CharSequence fullText;

        Prediction(CharSequence primaryText, CharSequence fullText) {
            this.primaryText = primaryText;
            this.fullText = fullText;
        }

        /**
         * ArrayAdapter's default row and the filter's conversion of a chosen item back to text
         * both call toString, so both show the full description.
         */
        @Override
        public String toString() {
            return fullText.toString();
        }
    }
}
