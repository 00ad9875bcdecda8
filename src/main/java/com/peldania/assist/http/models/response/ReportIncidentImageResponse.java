/*
 * Gson-mapped answer that carries the url found under image_url; read-only.
 */
package com.peldania.assist.http.models.response;

import com.google.gson.annotations.SerializedName;

public class ReportIncidentImageResponse {
    @SerializedName("image_url")
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
