/*
 * Stores a province entry as a Realm object that Gson fills from JSON, with an optional count
 * shown through a capped display string.
 */
package com.peldania.assist.http.models.response;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class Province extends RealmObject {
    private String id;
    @SerializedName("category_id")
    private int categoryId;
    @SerializedName("province_id")
    private String provinceId;
    @SerializedName("province_name")
    private String provinceName;

    /**
     * Boxed so that an absent count stays null rather than 0.
     */
    private Integer count;

    public Integer getCount() {
        return count;
    }

    /**
     * Caps the display at 999+: 1500 gives "999+", 999 gives "999" and 42 gives "42".
     */
    public String getFormattedCount() {
        return (count != null && count > 999) ? "999+" : String.valueOf(count);
    }

    public String getId() {
        return id;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    /**
     * Lowercases with the default locale, so the result can differ by device language.
     */
    public String getProvinceNameToLowercase() {
        return provinceName.toLowerCase();
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
