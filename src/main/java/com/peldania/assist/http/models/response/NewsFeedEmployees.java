/*
 * Holds one feed entry parsed by Gson: who posted it, when and where, its message and photos, and
 * its confirm and reply counts. The image getters turn missing URLs into empty strings. The
 * is_confirmed flag is stored as an Integer; isConfirmed() reads it as a boolean, and three
 * setters write it.
 */
package com.peldania.assist.http.models.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * <p>
 * Model for incident feed object
 * </p>
 */
public class NewsFeedEmployees {

    /**
     * A boxed Integer that is null when the key is absent. Auto-unboxing it into an int, as in
     * confirms + 1, then throws NullPointerException. The same applies to replies.
     */
    private Integer confirms;

    @SerializedName("date_checkedin")
    private String date;

    @SerializedName("emp_name")
    private String employeeName;

    @SerializedName("img_path")
    private String employeePhoto;

    private String id;

    @SerializedName("image")
    private String incidentPhotoFull;

    /**
     * Taken from the thumbnail_240 key, whereas CmdCenter reads its thumbnail from the thumbnail
     * key.
     */
    @SerializedName("thumbnail_240")
    private String incidentPhotoThumbnail;

    private boolean isConfirmed;

    /**
     * Kept as an Integer, so an absent key stays null, which isConfirmed() treats the same as 0.
     */
    @SerializedName("is_confirmed")
    private Integer isConfirmedByMe;

    /**
     * A primitive double that defaults to 0.0 when the key is absent. A missing position therefore
     * reads as 0.0, 0.0 rather than null; the same applies to longitude.
     */
    private double latitude;

    private String location;

    private double longitude;

    private String message;

    private Integer replies;

    private String status;

    @SerializedName("time_checkedin")
    private String time;

    @SerializedName("date_diff")
    private String timeAgo;

    /**
     * A primitive int, so an absent type key gives 0.
     */
    private int type;

    @SerializedName("user_id")
    private String userId;

    public Integer getConfirms() {
        return confirms;
    }

    public String getDate() {
        return date;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getEmployeePhoto() {
        // Returns "" for a missing or empty photo, unlike CheckIns.getPhoto, which substitutes a
        // fixed URL.
        return TextUtils.isEmpty(employeePhoto) ? "" : employeePhoto;
    }

    public String getId() {
        return id;
    }

    public String getIncidentPhotoFull() {
        return TextUtils.isEmpty(incidentPhotoFull) ? "" : incidentPhotoFull;
    }

    public String getIncidentPhotoThumbnail() {
        return TextUtils.isEmpty(incidentPhotoThumbnail) ? "" : incidentPhotoThumbnail;
    }

    public Integer getIsConfirmedByMe() {
        return isConfirmedByMe;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLocation() {
        return location;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getMessage() {
        return message;
    }

    public Integer getReplies() {
        return replies;
    }

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public String getTimeAgo() {
        return timeAgo;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isConfirmed() {
        // True only when is_confirmed equals 1; 0, 2, any other number or no value gives false.
        return (isConfirmedByMe != null && isConfirmedByMe == 1) ? true :false;
    }

    public void setConfirmed(boolean confirmed) {
        // The value isConfirmed() reads, as setIsConfirmed writes it.
        isConfirmedByMe = confirmed ? 1 : 0;
    }

    public void setConfirms(Integer confirms) {
        this.confirms = confirms;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public void setEmployeePhoto(String employeePhoto) {
        this.employeePhoto = employeePhoto;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIncidentPhotoFull(String incidentPhotoFull) {
        this.incidentPhotoFull = incidentPhotoFull;
    }

    public void setIncidentPhotoThumbnail(String incidentPhotoThumbnail) {
        this.incidentPhotoThumbnail = incidentPhotoThumbnail;
    }

    /**
     * Has the same effect as setConfirmed: true stores 1 and false stores 0, so isConfirmed()
     * afterwards returns the value passed in.
     */
    public void setIsConfirmed(boolean isConfirmed) {
        if (isConfirmed == true)
            isConfirmedByMe = 1;
        else
            isConfirmedByMe = 0;
    }

    /**
     * Stores any value unchecked, including null, 0 or 2, and isConfirmed() reports false for all
     * three.
     */
    public void setIsConfirmedByMe(Integer isConfirmedByMe) {
        this.isConfirmedByMe = isConfirmedByMe;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setReplies(Integer replies) {
        this.replies = replies;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimeAgo(String timeAgo) {
        this.timeAgo = timeAgo;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
