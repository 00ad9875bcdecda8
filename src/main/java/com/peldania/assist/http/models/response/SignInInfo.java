/*
 * Holds sign-in details parsed from JSON: employee name and photo, blood type, mobile number,
 * location, city, message, items, number of persons and status. It has getters and no setters, so
 * only Gson fills it.
 */
package com.peldania.assist.http.models.response;

import com.google.gson.annotations.SerializedName;

public class SignInInfo {
    @SerializedName("blood_type")
    private String bloodType;

    @SerializedName("checkin_id")
    private String checkInId;

    @SerializedName("city")
    private String city;

    @SerializedName("emp_name")
    private String employeeName;

    @SerializedName("img_path")
    private String employeePhoto;

    private String items;

    private String location;

    private String message;

    @SerializedName("mobile_no")
    private String mobileNumber;

    @SerializedName("no_of_persons")
    private String noOfPersons;

    private String status;

    public String getBloodType() {
        return bloodType;
    }

    public String getCheckInId() {
        return checkInId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    /**
     * Returns img_path unchanged, null or empty included, with no default image.
     */
    public String getEmployeePhoto() {
        return employeePhoto;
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

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getNoOfPersons() {
        return noOfPersons;
    }

    public String getStatus() {
        return status;
    }
}
