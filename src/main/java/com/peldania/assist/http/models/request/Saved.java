/*
 * Request body with a rescuer id and a check-in id, both strings.
 */
package com.peldania.assist.http.models.request;

import com.google.gson.annotations.SerializedName;

public class Saved {

    @SerializedName("rescuer_id")
    private String rescuerId;

    /**
     * The field is named signInId but is sent as checkin_id.
     */
    @SerializedName("checkin_id")
    private String signInId;

    public void setRescuerId(String rescuerId) {
        this.rescuerId = rescuerId;
    }

    public void setSignInId(String signInId) {
        this.signInId = signInId;
    }
}
