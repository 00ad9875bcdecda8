/*
 * Gson target for an autocomplete reply, holding the list under the "predictions" key; it stays
 * null if that key is absent.
 */
package com.peldania.assist.object.places;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AutocompleteResponse {
    @SerializedName(value = "predictions")
    private List<Prediction> predictions;

    public List<Prediction> getPredictions() {
        return predictions;
    }

}
