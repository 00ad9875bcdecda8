/*
 * Request body carrying a device key, an OS type and a user id, sent as device_key, os_type and
 * user_id.
 */
package com.peldania.assist.http.models.request;

import com.google.gson.annotations.SerializedName;

public class Gcm {

	@SerializedName("device_key")
    private String registrationId;

    @SerializedName("os_type")
    private int osType;

    /**
     * Boxed Long, so it is null after the no-arg constructor, while the primitive os_type always
     * has a value and is 0 if never set.
     */
    @SerializedName("user_id")
    private Long userId;

    public int getOsType() {
        return osType;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Gcm() {}

    public Gcm(String registrationId, int osType, Long userId) {
        this.registrationId = registrationId;
        this.osType = osType;
        this.userId = userId;
    }
}
