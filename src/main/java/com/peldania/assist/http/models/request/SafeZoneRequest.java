/*
 * Request body describing a safe zone: its name, address parts, province, contact person and
 * number, who nominated it, free-text information and a list of supply ids.
 */
package com.peldania.assist.http.models.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SafeZoneRequest {

    /**
     * These four fields have no SerializedName and go out under their own names.
     */
    private String information;
    private String city;
    private String barangay;
    private String street;

    /**
     * Zip code is kept as a String, so leading zeros survive.
     */
    @SerializedName("zip_code")
    private String zipCode;

    /**
     * Sent as safezone_name, while the accessors are named getName and setName.
     */
    @SerializedName("safezone_name")
    private String name;

    /**
     * Province id is a String here, not a number, so the JSON carries it quoted.
     */
    @SerializedName("province_id")
    private String provinceId;

    @SerializedName("person_in_charge")
    private String personInCharge;

    @SerializedName("contact_no")
    private String contactNo;

    @SerializedName("nominated_by")
    private String nominatedBy;

    /**
     * Integer supply ids; the list is stored and returned by reference, so edits made through
     * getSupplies change this request.
     */
    @SerializedName("supply_list")
    private List<Integer> supplies;

    public String getBarangay() {
        return barangay;
    }

    public String getCity() {
        return city;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getInformation() {
        return information;
    }

    public String getName() {
        return name;
    }

    public String getNominatedBy() {
        return nominatedBy;
    }

    public String getPersonInCharge() {
        return personInCharge;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getStreet() {
        return street;
    }

    public List<Integer> getSupplies() {
        return supplies;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setBarangay(String barangay) {
        this.barangay = barangay;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNominatedBy(String nominatedBy) {
        this.nominatedBy = nominatedBy;
    }

    public void setPersonInCharge(String personInCharge) {
        this.personInCharge = personInCharge;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setSupplies(List<Integer> supplies) {
        this.supplies = supplies;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
