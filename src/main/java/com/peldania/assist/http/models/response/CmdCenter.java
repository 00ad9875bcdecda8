/*
 * Holds one command-center entry that Gson parses from JSON, with SerializedName mapping keys such
 * as notif_id and date_diff onto the fields. The photo getters turn a missing or empty URL into an
 * empty string. isDisaster classifies the entry from its message_type text. Only the two photo
 * fields have setters, so every other value comes from parsing.
 */
package com.peldania.assist.http.models.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * <p>
 * Model for incident history object
 * </p>
 */
public class CmdCenter {

    @SerializedName("id")
    private String cmdCenterId;

    @SerializedName("disaster_name")
    private String disasterName;

    @SerializedName("disaster_details")
    private String disasterDetails;

    @SerializedName("disaster_type")
    private String disasterType;

    @SerializedName("date_created")
    private String dateCreated;

    @SerializedName("message_type")
    private String messageType;

    /**
     * A primitive int, so an absent alert_type key leaves it at 0 rather than null.
     */
    @SerializedName("alert_type")
    private int alertType;

    @SerializedName("company_id")
    private String companyId;

    @SerializedName("user_id")
    private String userId;

    @SerializedName("user_name")
    private String userName;

    @SerializedName("thumbnail")
    private String incidentPhotoThumbnail;

    @SerializedName("image")
    private String incidentPhotoFull;

    private String message;

    @SerializedName("notif_id")
    private String notificationId;

    private String status;

    @SerializedName("date_diff")
    private String timeAgo;

    public int getAlertType() {
        return alertType;
    }

    public String getCmdCenterId() {
        return cmdCenterId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public String getDisasterDetails() {
        return disasterDetails;
    }

    public String getDisasterName() {
        return disasterName;
    }

    public String getDisasterType() {
        return disasterType;
    }

    public String getIncidentPhotoFull() {
        // TextUtils.isEmpty covers both null and "", so this getter and the thumbnail getter below
        // never return null. Callers can test the result with isEmpty alone.
        return TextUtils.isEmpty(incidentPhotoFull) ? "" : incidentPhotoFull;
    }

    public String getIncidentPhotoThumbnail() {
        return TextUtils.isEmpty(incidentPhotoThumbnail) ? "" : incidentPhotoThumbnail;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public String getStatus() {
        return status;
    }

    public String getTimeAgo() {
        return timeAgo;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isDisaster() {
        // The isEmpty check runs first, so toLowerCase is never called on null. The match is
        // case-insensitive: "Disaster" or "DISASTER" gives true, while "disasters", "" or null
        // gives false.
        return TextUtils.isEmpty(messageType) ? false : "disaster".equals(messageType.toLowerCase());
    }

    public void setIncidentPhotoFull(String incidentPhotoFull) {
        this.incidentPhotoFull = incidentPhotoFull;
    }

    public void setIncidentPhotoThumbnail(String incidentPhotoThumbnail) {
        this.incidentPhotoThumbnail = incidentPhotoThumbnail;
    }
}
