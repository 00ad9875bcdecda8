/*
 * Holds a city's ID, name and total as strings parsed from JSON.
 */
package com.peldania.assist.http.models.response;

import com.google.gson.annotations.SerializedName;

public class RescueCity {
    @SerializedName("city_name")
    private String cityName;

    private String id;

    private String total;

    /**
     * Turns a null city_name into "" so callers can use it without a null check.
     */
    public String getCityName() {
        return cityName == null ? "" : cityName;
    }

    public String getId() {
        return id;
    }

    public String getTotal() {
        return total;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

}
