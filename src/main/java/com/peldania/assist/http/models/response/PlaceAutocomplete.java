/*
 * Holds a place lookup response: a status string, an optional error message, a token for the next
 * page, and two lists of Place entries, predictions and results. Either list stays null when its
 * key is absent, so callers check it before use.
 */
package com.peldania.assist.http.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlaceAutocomplete {

    /**
     * Public like the list and status fields below, so callers may read it directly or through the
     * getter.
     */
    @SerializedName("error_message")
    public String errorMessage;
    @SerializedName("next_page_token")
    private String nextPageToken;
    public List<Place> predictions = null;
    public List<Place> results = null;
    public String status;

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }

    public List<Place> getPredictions() {
        return predictions;
    }

    public List<Place> getResults() {
        return results;
    }

    public String getStatus() {
        return status;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
    }

    public void setPredictions(List<Place> predictions) {
        this.predictions = predictions;
    }

    public void setResults(List<Place> results) {
        this.results = results;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
