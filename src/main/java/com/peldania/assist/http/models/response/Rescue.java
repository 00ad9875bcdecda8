/*
 * Describes one rescue entry parsed from JSON: user and check-in IDs, employee name, blood type,
 * location, status and a photo URL. Getters return the stored strings except getPhoto, which
 * substitutes a default.
 */
package com.peldania.assist.http.models.response;

import com.google.gson.annotations.SerializedName;

public class Rescue {
    @SerializedName("blood_type")
    private String bloodType;

    @SerializedName("checkin_id")
    private String checkinId;

    /**
     * The JSON key emp_name maps to employeeName, and img_path below maps to photo.
     */
    @SerializedName("emp_name")
    private String employeeName;

    private String location;

    @SerializedName("img_path")
    private String photo;

    private String status;

    @SerializedName("user_id")
    private String userId;

    public String getBloodType() {
        return bloodType;
    }

    public String getCheckinId() {
        return checkinId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getLocation() {
        return location;
    }

    /**
     * A null or zero-length photo returns a fixed default image URL; any other value, even one of
     * only spaces, is returned as is.
     */
    public String getPhoto() {
        if (photo == null || photo.length() == 0) return "http://example.com/image.png";
        return photo;
    }

    public String getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    public void setCheckinId(String checkinId) {
        this.checkinId = checkinId;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
