/*
 * Holds one check-in record that Gson parses from JSON. Gson writes the private fields directly by
 * reflection, using each SerializedName key, or the field's own name where no annotation is given.
 * Callers read the values through getters. getDateTimeAgo joins three of the values into one
 * display line, and getPhoto substitutes a fixed image URL when no image path arrived.
 */
package com.peldania.assist.http.models.response;

import com.google.gson.annotations.SerializedName;

public class CheckIns {

    private String id;

    @SerializedName("time_checkedin")
    private String timeCheckedin;

    @SerializedName("date_checkedin")
    private String dateCheckedin;

    @SerializedName("date_diff")
    private String dateDiff;

    @SerializedName("user_id")
    private String userId;

    @SerializedName("disaster_name")
    private String disasterName;

    /**
     * Read from the disaster_type key but exposed as getType. Like disasterName, it has no setter,
     * so only parsing fills it.
     */
    @SerializedName("disaster_type")
    private String type;

    @SerializedName("emp_name")
    private String empName;

    private String location;

    private String message;

    private String status;

    @SerializedName("img_path")
    private String photo;

    public String getDateCheckedin() {
        return dateCheckedin;
    }

    public String getDateDiff() {
        return dateDiff;
    }

    /**
     * Builds "dateDiff, date time". For example, dateDiff "2h", dateCheckedin "Mon" and
     * timeCheckedin "09:15" give "2h, Mon 09:15". String concatenation turns any null part into
     * the text "null".
     */
    public String getDateTimeAgo() {
        return dateDiff + ", " + dateCheckedin + " " + timeCheckedin;
    }

    public String getDisasterName() {
        return disasterName;
    }

    public String getEmpName() {
        return empName;
    }

    public String getId() {
        return id;
    }

    public String getLocation() {
        return location;
    }

    public String getMessage() {
        return message;
    }

    public String getPhoto() {
        // A missing img_path key (null) and an empty string both fall back to the fixed URL, so
        // this getter never returns null or "".
        if(photo ==null || photo.isEmpty()) {
            return "http://example.com/image.png";
        }else
            return photo;
    }

    public String getStatus() {
        return status;
    }

    public String getTimeCheckedin() {
        return timeCheckedin;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setDateCheckedin(String dateCheckedin) {
        this.dateCheckedin = dateCheckedin;
    }

    public void setDateDiff(String dateDiff) {
        this.dateDiff = dateDiff;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTimeCheckedin(String timeCheckedin) {
        this.timeCheckedin = timeCheckedin;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
