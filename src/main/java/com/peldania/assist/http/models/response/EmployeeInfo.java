/*
 * Holds an employee's profile as parsed by Gson: personal and contact details, a home address,
 * company and department details, two emergency contacts, and numeric ids for blood type, state,
 * city and relationship. The four id fields are kept as strings. Their getters parse them to int,
 * giving 0 for a missing or empty value, and their setters store String.valueOf of the int, so a
 * set followed by a get returns the same number. Being Serializable, the whole object can be
 * written with Java serialization, which all of its String fields support. getImgPath and
 * getEmergencyRelationship replace absent values, so callers get a usable string.
 */
package com.peldania.assist.http.models.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EmployeeInfo implements Serializable {

    @SerializedName("email")
    private String email;

    @SerializedName("employee_no")
    private String employeeNo;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("blood_type")
    private String bloodType;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("mobile_no")
    private String mobileNo;

    @SerializedName("landline_no")
    private String landlineNo;

    /**
     * The two alternative numbers map to two separate string fields, not to a list. Each is null
     * when its own key is absent.
     */
    @SerializedName("alt_contact_no_1")
    private String alternativeContactNo1;

    @SerializedName("alt_contact_no_2")
    private String alternativeContactNo2;

    @SerializedName("address_line_2")
    private String addressLine2;

    @SerializedName("address_street")
    private String addressStreet;

    @SerializedName("address_zip_code")
    private String addressZipCode;

    @SerializedName("address_city")
    private String addressCity;

    @SerializedName("address_state")
    private String addressState;

    @SerializedName("address_country")
    private String addressCountry;

    /**
     * Read from img_path. getImgPath never hands this raw null or empty value to callers; it
     * substitutes the fixed URL.
     */
    @SerializedName("img_path")
    private String imgPath;

    /**
     * The company_address and emp_company_address keys are held in separate fields and read by
     * separate getters, so the two addresses can differ. The same holds for company_contact_no and
     * emp_company_contact_no.
     */
    @SerializedName("company_address")
    private String companyAddress;

    @SerializedName("company_name")
    private String companyName;

    @SerializedName("dept_name")
    private String deptName;

    @SerializedName("company_contact_no")
    private String companyContactNo;

    @SerializedName("emp_company_address")
    private String empCompanyAddress;

    @SerializedName("emp_company_contact_no")
    private String empCompanyContactNo;

    /**
     * The first emergency contact is split into first, middle and last name fields, each with its
     * own key, and also has a relationship, an address and three numbers. The second contact,
     * under the _two keys, has only a single name string, a relationship and an address.
     */
    @SerializedName("ec_first_name")
    private String emergencyFirstName;

    @SerializedName("ec_last_name")
    private String emergencyLastName;

    @SerializedName("ec_middle_name")
    private String emergencyMiddleName;

    @SerializedName("emergency_contact_no")
    private String emergencyContactNo;

    @SerializedName("ec_alt_contact_no_1")
    private String emergencyContactNoAlternative1;

    @SerializedName("ec_alt_contact_no_2")
    private String emergencyContactNoAlternative2;

    @SerializedName("ec_relationship")
    private String emergencyRelationship;

    @SerializedName("emergency_address")
    private String emergencyAddress;

    @SerializedName("emergency_name_two")
    private String emergencyNameTwo;

    @SerializedName("emergency_relationship_two")
    private String emergencyRelationshipTwo;

    @SerializedName("emergency_address_two")
    private String emergencyAddressTwo;

    /**
     * Stored as the raw string and converted to and from int only in getBloodTypeId and
     * setBloodTypeId. Gson's string handling accepts both "3" and 3 for this key. The same applies
     * to state_id, city_id and ec_relationship_id below.
     */
    @SerializedName("bloodtype_id")
    private String bloodTypeId;

    @SerializedName("state_id")
    private String stateId;

    @SerializedName("city_id")
    private String cityId;

    @SerializedName("ec_relationship_id")
    private String emergencyRelationshipId;

    public String getAddressCity() {
        return addressCity;
    }

    public String getAddressCountry() {
        return addressCountry;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public String getAddressState() {
        return addressState;
    }

    public String getAddressStreet() {
        return addressStreet;
    }

    public String getAddressZipCode() {
        return addressZipCode;
    }

    public String getAlternativeContactNo1() {
        return alternativeContactNo1;
    }

    public String getAlternativeContactNo2() {
        return alternativeContactNo2;
    }

    public String getBloodType() {
        return bloodType;
    }

    public int getBloodTypeId() {
        // isEmpty covers both null and "", giving 0, and "4" gives 4. A non-numeric value such as
        // "A+", or " 4" with a leading space, makes Integer.parseInt throw NumberFormatException,
        // because nothing here catches it.
        return TextUtils.isEmpty(bloodTypeId) ? 0 : Integer.parseInt(bloodTypeId);
    }

    public int getCityId() {
        // Follows the same rule as getBloodTypeId. For example, "12" gives 12, while a missing or
        // empty city_id gives 0, so 0 cannot be told apart from an absent id.
        return TextUtils.isEmpty(cityId) ? 0 : Integer.parseInt(cityId);
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getCompanyContactNo() {
        return companyContactNo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getEmail() {
        return email;
    }

    public String getEmergencyAddress() {
        return emergencyAddress;
    }

    public String getEmergencyAddressTwo() {
        return emergencyAddressTwo;
    }

    public String getEmergencyContactNo() {
        return emergencyContactNo;
    }

    public String getEmergencyContactNoAlternative1() {
        return emergencyContactNoAlternative1;
    }

    public String getEmergencyContactNoAlternative2() {
        return emergencyContactNoAlternative2;
    }

    public String getEmergencyFirstName() {
        return emergencyFirstName;
    }

    public String getEmergencyLastName() {
        return emergencyLastName;
    }

    public String getEmergencyMiddleName() {
        return emergencyMiddleName;
    }

    public String getEmergencyNameTwo() {
        return emergencyNameTwo;
    }

    public String getEmergencyRelationship() {
        // Replaces only null with "". An empty string passes through unchanged, so the result is
        // never null. The other emergency getters can still return null.
        return (emergencyRelationship == null) ? "" : emergencyRelationship;
    }

    public int getEmergencyRelationshipId() {
        // Parses ec_relationship_id like the other id getters: a missing or empty value gives 0,
        // and non-numeric text throws NumberFormatException.
        return TextUtils.isEmpty(emergencyRelationshipId) ? 0 : Integer.parseInt(emergencyRelationshipId);
    }

    public String getEmergencyRelationshipTwo() {
        return emergencyRelationshipTwo;
    }

    public String getEmpCompanyAddress() {
        return empCompanyAddress;
    }

    public String getEmpCompanyContactNo() {
        return empCompanyContactNo;
    }

    public String getEmployeeNo() {
        return employeeNo;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getImgPath() {
        // Null and "" both fall back to the fixed image URL, so callers need no null check before
        // loading the picture.
        if(imgPath ==null || imgPath.isEmpty()) {
            return "http://example.com/image.png";
        }else
            return imgPath;
    }

    public String getLandlineNo() {
        return landlineNo;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public int getStateId() {
        // A missing or empty state_id gives 0. Otherwise the text must be a plain integer for
        // Integer.parseInt to succeed.
        return TextUtils.isEmpty(stateId) ? 0 : Integer.parseInt(stateId);
    }

    public void setAddressCity(String addressCity) {
        this.addressCity = addressCity;
    }

    public void setAddressCountry(String addressCountry) {
        this.addressCountry = addressCountry;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public void setAddressState(String addressState) {
        this.addressState = addressState;
    }

    public void setAddressStreet(String addressStreet) {
        this.addressStreet = addressStreet;
    }

    public void setAddressZipCode(String addressZipCode) {
        this.addressZipCode = addressZipCode;
    }

    public void setAlternativeContactNo1(String alternativeContactNo1) {
        this.alternativeContactNo1 = alternativeContactNo1;
    }

    public void setAlternativeContactNo2(String alternativeContactNo2) {
        this.alternativeContactNo2 = alternativeContactNo2;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    public void setBloodTypeId(int bloodTypeId) {
        // setBloodTypeId(0) stores "0", which getBloodTypeId parses back to 0, the same result as
        // a missing value. Negative numbers also round-trip, with -1 stored as "-1".
        this.bloodTypeId = String.valueOf(bloodTypeId);
    }

    public void setCityId(int cityId) {
        // Stores the decimal text of the int, so getCityId returns exactly the number passed in.
        this.cityId = String.valueOf(cityId);
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public void setCompanyContactNo(String companyContactNo) {
        this.companyContactNo = companyContactNo;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmergencyAddress(String emergencyAddress) {
        this.emergencyAddress = emergencyAddress;
    }

    public void setEmergencyAddressTwo(String emergencyAddressTwo) {
        this.emergencyAddressTwo = emergencyAddressTwo;
    }

    public void setEmergencyContactNo(String emergencyContactNo) {
        this.emergencyContactNo = emergencyContactNo;
    }

    public void setEmergencyContactNoAlternative1(String emergencyContactNoAlternative1) {
        this.emergencyContactNoAlternative1 = emergencyContactNoAlternative1;
    }

    public void setEmergencyContactNoAlternative2(String emergencyContactNoAlternative2) {
        this.emergencyContactNoAlternative2 = emergencyContactNoAlternative2;
    }

    public void setEmergencyFirstName(String emergencyFirstName) {
        this.emergencyFirstName = emergencyFirstName;
    }

    public void setEmergencyLastName(String emergencyLastName) {
        this.emergencyLastName = emergencyLastName;
    }

    public void setEmergencyMiddleName(String emergencyMiddleName) {
        this.emergencyMiddleName = emergencyMiddleName;
    }

    public void setEmergencyNameTwo(String emergencyNameTwo) {
        this.emergencyNameTwo = emergencyNameTwo;
    }

    public void setEmergencyRelationship(String emergencyRelationship) {
        this.emergencyRelationship = emergencyRelationship;
    }

    public void setEmergencyRelationshipId(int emergencyRelationshipId) {
        // Stores the decimal text, so getEmergencyRelationshipId afterwards returns the same int.
        // The relationship name in emergencyRelationship is not changed.
        this.emergencyRelationshipId = String.valueOf(emergencyRelationshipId);
    }

    public void setEmergencyRelationshipTwo(String emergencyRelationshipTwo) {
        this.emergencyRelationshipTwo = emergencyRelationshipTwo;
    }

    public void setEmployeeNo(String employeeNo) {
        this.employeeNo = employeeNo;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setImgPath(String imgPath) {
        // Passing null or "" does not blank the picture for readers, because getImgPath then
        // returns the fixed URL.
        this.imgPath = imgPath;
    }

    public void setLandlineNo(String landlineNo) {
        this.landlineNo = landlineNo;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setStateId(int stateId) {
        // Stores String.valueOf(stateId). The address state name in addressState is left
        // untouched.
        this.stateId = String.valueOf(stateId);
    }

}
