/*
 * Gson target for a place details reply, whose "result" object becomes a PlaceDetails.
 */
package com.peldania.assist.object.places;

import com.google.gson.annotations.SerializedName;

public class DetailsResponse {
    @SerializedName(value = "result")
    private PlaceDetails result;

    public PlaceDetails getResult() {
        return result;
    }
}
