/*
 * Holds a contact's landline and mobile numbers, which Gson reads from the landline_nos and
 * mobile_nos JSON arrays. A missing key leaves its list null, not empty.
 */
package com.peldania.assist.http.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * <p>
 * Model for contact number object
 * </p>
 */
public class ContactNo {

    @SerializedName("landline_nos")
    private List<String> landlineNos;

    @SerializedName("mobile_nos")
    private List<String> mobileNos;

    public List<String> getLandlineNos() {
        return landlineNos;
    }

    public List<String> getMobileNos() {
        return mobileNos;
    }

    public void setLandlineNos(List<String> landlineNos) {
        this.landlineNos = landlineNos;
    }

    public void setMobileNos(List<String> mobileNos) {
        this.mobileNos = mobileNos;
    }

}
