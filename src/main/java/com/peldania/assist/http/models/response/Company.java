/*
 * Holds one company's name, address, contact number and id as parsed by Gson, plus an isHint flag
 * that has no JSON key mapping.
 */
package com.peldania.assist.http.models.response;

import com.google.gson.annotations.SerializedName;

/**
 * <p>
 * Model for company object
 * </p>
 */
public class Company {

    @SerializedName("company_address")
    private String address;

    @SerializedName("company_contact_no")
    private String contactNo;

    private String id;

    /**
     * Has no SerializedName, so Gson fills it only from a key spelled exactly isHint, and it stays
     * false when that key is absent. Its setter is named setIsHint.
     */
    private boolean isHint;

    @SerializedName("company_name")
    private String name;

    public String getAddress() {
        return address;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isHint() {
        return isHint;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsHint(boolean isHint) {
        this.isHint = isHint;
    }

    public void setName(String name) {
        this.name = name;
    }

}
