/*
 * Request body carrying an int confirm value with a report incident id and a user id, both
 * strings.
 */
package com.peldania.assist.http.models.request;

import com.google.gson.annotations.SerializedName;

public class IncidentConfirm {

    /**
     * Primitive int, so it is sent as 0 when setConfirm is never called.
     */
    private int confirm;

    @SerializedName("report_incident_id")
    private String reportIncidentId;

    @SerializedName("user_id")
    private String userId;

    public void setConfirm(int confirm) {
        this.confirm = confirm;
    }

    public void setReportIncidentId(String reportIncidentId) {
        this.reportIncidentId = reportIncidentId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
