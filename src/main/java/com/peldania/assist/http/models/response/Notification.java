/*
 * Holds one notification response that Gson fills from JSON: ID lists under cmd_ctr and
 * report_incident, a disasterIds list, a count kept as a string, Disaster objects and some status
 * fields. Getters return the raw values, while isDisasterMode and isUserDeleted turn the server's
 * flag values into booleans.
 */
package com.peldania.assist.http.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Notification {
    @SerializedName("cmd_ctr")
    private List<String> cmdIds;

    private String count;

    @SerializedName("disaster")
    private List<Disaster> disasters;

    /**
     * Has no SerializedName, so Gson matches the JSON key disasterIds by the field name.
     */
    private List<String> disasterIds;

    @SerializedName("disaster_mode")
    private String disasterMode;

    @SerializedName("is_user_deleted")
    private int isUserDeleted;

    @SerializedName("last_signin_status")
    private int lastSignInStatus;

    @SerializedName("report_incident")
    private List<String> reportIncidentIds;

    public List<String> getCmdIds() {
        return cmdIds;
    }

    public String getCount() {
        return count;
    }

    public List<String> getDisasterIds() {
        return disasterIds;
    }

    public String getDisasterMode() {
        return disasterMode;
    }

    public List<Disaster> getDisasters() {
        return disasters;
    }

    public int getLastSignInStatus() {
        return lastSignInStatus;
    }

    public List<String> getReportIncidentIds() {
        return reportIncidentIds;
    }

    /**
     * True only when disaster_mode is exactly the string "1"; null, "0" or any other text gives
     * false.
     */
    public boolean isDisasterMode() {
        return "1".equals(disasterMode);
    }

    /**
     * Only the int 1 counts as deleted; an absent key leaves the field 0, so this gives false.
     */
    public boolean isUserDeleted() {
        return isUserDeleted == 1;
    }

    public void setCmdIds(List<String> cmdId) {
        cmdIds = cmdId;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setDisasterIds(List<String> disasterId) {
        disasterIds = disasterId;
    }

    public void setReportIncidentIds(List<String> reportIncidentId) {
        reportIncidentIds = reportIncidentId;
    }
}
