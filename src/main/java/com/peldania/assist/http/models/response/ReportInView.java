/*
 * Carries one check-in report as a flat set of strings parsed from JSON, covering the employee,
 * contact number, blood type, location, message, items, number of persons and status. Every field
 * has a getter and a setter, so the object can also be built by hand; only getImgPath changes what
 * it returns.
 */
package com.peldania.assist.http.models.response;

import com.google.gson.annotations.SerializedName;

public class ReportInView {
    @SerializedName("blood_type")
    private String bloodType;

    @SerializedName("checkin_id")
    private String checkinId;

    @SerializedName("emp_name")
    private String empName;

    @SerializedName("img_path")
    private String imgPath;

    private String items;

    private String location;

    private String message;

    @SerializedName("mobile_no")
    private String mobileNo;

    /**
     * Kept as a string like the rest, so any numeric use needs parsing by the caller, and a
     * non-numeric value passes through unchanged.
     */
    @SerializedName("no_of_persons")
    private String noOfPersons;

    private String status;

    public String getBloodType() {
        return bloodType;
    }

    public String getCheckinId() {
        return checkinId;
    }

    public String getEmpName() {
        return empName;
    }

    /**
     * Null or empty paths both return a fixed default image URL, so callers always get a non-null
     * string to load; setImgPath(null) still yields that URL.
     */
    public String getImgPath() {
        if (imgPath == null || imgPath.isEmpty()) return "http://example.com/image.png";
        return imgPath;
    }

    public String getItems() {
        return items;
    }

    public String getLocation() {
        return location;
    }

    public String getMessage() {
        return message;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getNoOfPersons() {
        return noOfPersons;
    }

    public String getStatus() {
        return status;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    public void setCheckinId(String checkinId) {
        this.checkinId = checkinId;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setItems(String items) {
        this.items = items;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setNoOfPersons(String noOfPersons) {
        this.noOfPersons = noOfPersons;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
