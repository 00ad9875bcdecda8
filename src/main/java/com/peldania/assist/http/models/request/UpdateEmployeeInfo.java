/*
 * Request body for updating a user's profile: contact details, address, blood type and an
 * emergency contact, plus a for_update flag. City, state, blood type and relationship are sent as
 * int ids, and the text fields as strings.
 */
package com.peldania.assist.http.models.request;

import com.google.gson.annotations.SerializedName;

/**
 * <p>When sending a 1 it's equivalent to boolean value true.
 */
public class UpdateEmployeeInfo {

    /**
     * userId is a String here, unlike the int user_id in EventParams or Volunteer.
     */
    @SerializedName("user_id")
    private String userId;

    /**
     * Sent as email and mobile_no, which are shorter than the Java field names.
     */
    @SerializedName("email")
    private String emailAddress;

    @SerializedName("mobile_no")
    private String mobileNumber;

    /**
     * Stored as a boolean even though its setter takes an int, so it is written to JSON as true or
     * false, not 1 or 0; it has no getter.
     */
    @SerializedName("for_update")
    private boolean forUpdate;

    /**
     * String fields left null are omitted under Gson's default settings, so only the text fields
     * that were set are sent, while the int ids always appear.
     */
    @SerializedName("address_street")
    private String addressStreet;

    @SerializedName("address_line_2")
    private String addressLine2;

    /**
     * City, state, blood type and relationship ids are primitive ints, so any that are never set
     * go out as 0 rather than being left out.
     */
    @SerializedName("address_city")
    private int addressCityId;

    @SerializedName("address_state")
    private int addressStateId;

    @SerializedName("blood_type")
    private int bloodTypeId;

    /**
     * Each ec_ field maps to a Java field starting with emergency, except the ec_alt_contact_no
     * pair, which maps to alternativeEmergencyContactNumber1 and 2.
     */
    @SerializedName("ec_first_name")
    private String emergencyFirstName;

    @SerializedName("ec_last_name")
    private String emergencyLastName;

    @SerializedName("ec_relationship_id")
    private int emergencyRelationshipId;

    @SerializedName("ec_contact_number")
    private String emergencyContactNumber;

    @SerializedName("ec_alt_contact_no_1")
    private String alternativeEmergencyContactNumber1;

    @SerializedName("ec_alt_contact_no_2")
    private String alternativeEmergencyContactNumber2;

    /**
     * alt_contact_no_1 and alt_contact_no_2 are separate from ec_alt_contact_no_1 and
     * ec_alt_contact_no_2.
     */
    @SerializedName("alt_contact_no_1")
    private String alternativeContactNumber1;

    @SerializedName("alt_contact_no_2")
    private String alternativeContactNumber2;

    @SerializedName("ec_home_address")
    private String emergencyHomeAddress;

    public int getAddressCityId() {
        return addressCityId;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public int getAddressStateId() {
        return addressStateId;
    }

    public String getAddressStreet() {
        return addressStreet;
    }

    public String getAlternativeContactNumber1() {
        return alternativeContactNumber1;
    }

    public String getAlternativeContactNumber2() {
        return alternativeContactNumber2;
    }

    public String getAlternativeEmergencyContactNumber1() {
        return alternativeEmergencyContactNumber1;
    }

    public String getAlternativeEmergencyContactNumber2() {
        return alternativeEmergencyContactNumber2;
    }

    public int getBloodTypeId() {
        return bloodTypeId;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getEmergencyContactNumber() {
        return emergencyContactNumber;
    }

    public String getEmergencyFirstName() {
        return emergencyFirstName;
    }

    public String getEmergencyHomeAddress() {
        return emergencyHomeAddress;
    }

    public String getEmergencyLastName() {
        return emergencyLastName;
    }

    /**
     * The getter and setter drop the Id suffix of emergencyRelationshipId but read and write the
     * same int.
     */
    public int getEmergencyRelationship() {
        return emergencyRelationshipId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getUserId() {
        return userId;
    }

    public void setAddressCityId(int addressCityId) {
        this.addressCityId = addressCityId;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public void setAddressStateId(int addressStateId) {
        this.addressStateId = addressStateId;
    }

    public void setAddressStreet(String addressStreet) {
        this.addressStreet = addressStreet;
    }

    public void setAlternativeContactNumber1(String alternativeContactNumber1) {
        this.alternativeContactNumber1 = alternativeContactNumber1;
    }

    public void setAlternativeContactNumber2(String alternativeContactNumber2) {
        this.alternativeContactNumber2 = alternativeContactNumber2;
    }

    public void setAlternativeEmergencyContactNumber1(String alternativeEmergencyContactNumber1) {
        this.alternativeEmergencyContactNumber1 = alternativeEmergencyContactNumber1;
    }

    public void setAlternativeEmergencyContactNumber2(String alternativeEmergencyContactNumber2) {
        this.alternativeEmergencyContactNumber2 = alternativeEmergencyContactNumber2;
    }

    public void setBloodTypeId(int bloodTypeId) {
        this.bloodTypeId = bloodTypeId;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setEmergencyContactNumber(String emergencyContactNumber) {
        this.emergencyContactNumber = emergencyContactNumber;
    }

    public void setEmergencyFirstName(String emergencyFirstName) {
        this.emergencyFirstName = emergencyFirstName;
    }

    public void setEmergencyHomeAddress(String emergencyHomeAddress) {
        this.emergencyHomeAddress = emergencyHomeAddress;
    }

    public void setEmergencyLastName(String emergencyLastName) {
        this.emergencyLastName = emergencyLastName;
    }

    public void setEmergencyRelationship(int emergencyRelationshipId) {
        this.emergencyRelationshipId = emergencyRelationshipId;
    }

    /**
     * Takes an int and keeps only whether it equals 1: 1 gives true, while 0, 2 or -1 all give
     * false.
     */
    public void setForUpdate(int value) {
        this.forUpdate = value == 1; //convert int back to boolean
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
