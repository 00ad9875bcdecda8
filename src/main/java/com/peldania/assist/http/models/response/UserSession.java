/*
 * Holds the signed-in user's session parsed from JSON: access token, company and site IDs,
 * department, role, user ID, image URL and flags. Getters add behaviour in four places: the token
 * comes back with a Bearer prefix, the image URL falls back to a default, and two flags become
 * booleans.
 */
package com.peldania.assist.http.models.response;

import com.google.gson.annotations.SerializedName;

public class UserSession {
    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("company_id")
    private String companyId;

    @SerializedName("company_name")
    private String companyName;

    @SerializedName("company_site_id")
    private String companySiteId;

    @SerializedName("department")
    private String department;

    /**
     * Array from for_update, returned as the same array by getNeedToUpdateList; null when the key
     * is absent.
     */
    @SerializedName("for_update")
    private String[] needToUpdateList;

    @SerializedName("employee_name")
    private String employeeName;

    @SerializedName("has_changed_init_pass")
    private int newlyRegistered;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("is_responder")
    private String isRescuer;

    @SerializedName("role")
    private String role;

    @SerializedName("user_id")
    private String userId;

    /**
     * Prefixes "Bearer " to the stored token, as an HTTP Authorization header expects;
     * setAccessToken stores the raw token, so passing this result back in would give a doubled
     * prefix.
     */
    public String getAccessToken() {
        return "Bearer " + accessToken;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanySiteId() {
        return companySiteId;
    }

    public String getDepartment() {
        return department;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getImageUrl() {
        if (imageUrl == null || imageUrl.length() == 0) return "http://example.com/image.png";
        return imageUrl;
    }

    public String getIsRescuer() {
        return isRescuer;
    }

    public String[] getNeedToUpdateList() {
        return needToUpdateList;
    }

    public String getRole() {
        return role;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * True when has_changed_init_pass is 0; an absent key also leaves 0 and so reads as true.
     */
    public boolean isNewlyRegistered() {
        return newlyRegistered == 0;
    }

    /**
     * Only the exact string "1" in is_responder counts; null or any other text gives false.
     */
    public boolean isRescuer() {
        return "1".equals(isRescuer);
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanySiteId(String companySiteId) {
        this.companySiteId = companySiteId;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsRescuer(String isRescuer) {
        this.isRescuer = isRescuer;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
