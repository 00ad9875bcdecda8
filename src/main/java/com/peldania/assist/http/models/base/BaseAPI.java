/*
 * Common envelope for API responses: a numeric code read from response_code plus a system object,
 * with subclasses adding the payload.
 */
package com.peldania.assist.http.models.base;

import com.google.gson.annotations.SerializedName;

public class BaseAPI {

    @SerializedName("response_code")
    private int responseCode;

    private System system;

    public BaseAPI(int responseCode, System system) {
        this.responseCode = responseCode;
        this.system = system;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public System getSystem() {
        return system;
    }

    /**
     * Only code 0 counts as success; a reply deserialized without response_code leaves the int at
     * 0 and also reads as success.
     */
    public boolean isSuccess() {
        return responseCode == 0;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setSystem(System system) {
        this.system = system;
    }
}
