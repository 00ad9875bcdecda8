/*
 * Request body carrying a message for a report incident id and a user id.
 */
package com.peldania.assist.http.models.request;

import com.google.gson.annotations.SerializedName;

public class IncidentReply {

    @SerializedName("report_incident_id")
    private String reportIncidentId;

    /**
     * Sent under its own name; the class has only setters, so serialization is the sole reader.
     */
    private String message;

    @SerializedName("user_id")
    private String userId;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setReportIncidentId(String reportIncidentId) {
        this.reportIncidentId = reportIncidentId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
