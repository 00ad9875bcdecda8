/*
 * Request body pairing a report incident id with a Long row id, sent as report_incident_id and
 * row_id.
 */
package com.peldania.assist.http.models.request;

import com.google.gson.annotations.SerializedName;

public class RepliesPagination {

    @SerializedName("row_id")
    private Long rowId;

    @SerializedName("report_incident_id")
    private String reportIncidentId;

    public RepliesPagination(String reportIncidentId, Long rowId) {
        this.reportIncidentId = reportIncidentId;
        this.rowId = rowId;
    }
}
