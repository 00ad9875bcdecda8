/*
 * Request body for an incident report, filled through setters before it is sent. Gson writes
 * userId, adminOnly and imageUrl under their snake_case names and the other fields under their own
 * names.
 */
package com.peldania.assist.http.models.request;

import com.google.gson.annotations.SerializedName;

public class ReportIncident {
    @SerializedName("user_id")
    private String userId;
    private String longitude;
    /**
     * Coordinates are sent as strings, not numbers, so the caller chooses their format.
     */
    private String latitude;
    private String location;
    private String message;
    /**
     * A primitive, so it is always written, as false when never set.
     */
    @SerializedName("admin_only")
    private boolean adminOnly;
    @SerializedName("image_url")
    private String imageUrl;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setAdminOnlyTag(boolean adminOnly) {
        this.adminOnly = adminOnly;
    }

    public void setImageUrlReturned(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
