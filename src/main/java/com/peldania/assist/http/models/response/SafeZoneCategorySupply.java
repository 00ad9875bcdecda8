/*
 * Groups the lists of safe zone categories, supplies and cities that one JSON response returns
 * under the keys categories, supplies and cities.
 */
package com.peldania.assist.http.models.response;

import com.google.gson.annotations.SerializedName;
import com.peldania.assist.object.City;
import com.peldania.assist.object.SafeZoneCategory;
import com.peldania.assist.object.SafeZoneSupply;

import java.util.List;

public class SafeZoneCategorySupply {
    @SerializedName("categories")
    private List<SafeZoneCategory> safeZoneCategories;

    @SerializedName("supplies")
    private List<SafeZoneSupply> safeZoneSupplies;

    @SerializedName("cities")
    private List<City> safezoneCities;

    /**
     * Getters hand back the stored list itself, so a caller's changes show up here; a key absent
     * from the JSON leaves its list null.
     */
    public List<SafeZoneCategory> getSafeZoneCategories() {
        return safeZoneCategories;
    }

    public List<SafeZoneSupply> getSafeZoneSupplies() {
        return safeZoneSupplies;
    }

    public List<City> getSafezoneCities() {
        return safezoneCities;
    }

    public void setSafeZoneCategories(List<SafeZoneCategory> safeZoneCategories) {
        this.safeZoneCategories = safeZoneCategories;
    }

    public void setSafeZoneSupplies(List<SafeZoneSupply> safeZoneSupplies) {
        this.safeZoneSupplies = safeZoneSupplies;
    }

    public void setSafezoneCities(List<City> safezoneCities) {
        this.safezoneCities = safezoneCities;
    }
}
