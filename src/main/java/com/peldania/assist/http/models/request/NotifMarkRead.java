/*
 * Request body carrying one user id and three id lists, sent as disaster, report_incident and
 * cmd_ctr.
 */
package com.peldania.assist.http.models.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotifMarkRead {

    /**
     * Disaster ids are Integer, while the other two lists hold String ids.
     */
    @SerializedName("disaster")
    private List<Integer> disasterIds;

    @SerializedName("report_incident")
    private List<String> reportIncidentIds;

    @SerializedName("cmd_ctr")
    private List<String> cmdIds;

    @SerializedName("user_id")
    private int userId;

    public List<String> getCmdIds() {
        return cmdIds;
    }

    public List<String> getReportIncidentIds() {
        return reportIncidentIds;
    }

    /**
     * The lists are stored as given rather than copied, so later changes by the caller show up in
     * the request.
     */
    public NotifMarkRead(int userId, List<String> cmdIds, List<String> reportIncidentIds, List<Integer> disasterIds) {
        this.reportIncidentIds = reportIncidentIds;
        this.cmdIds = cmdIds;
        this.userId = userId;
        this.disasterIds = disasterIds;
    }
}
