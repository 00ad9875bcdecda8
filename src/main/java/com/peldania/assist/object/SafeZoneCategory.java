/*
 * Realm-persisted safe zone category read by Gson, with categoryID taken from the "id" key and
 * name from "item_name".
 */
package com.peldania.assist.object;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class SafeZoneCategory extends RealmObject {
    @SerializedName(value = "id")
    private int categoryID;

    @SerializedName(value = "item_name")
    private String name;

    /**
     * No-argument constructor required by Realm.
     */
    public SafeZoneCategory() {
    }

    public int getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(int categoryID) {
        this.categoryID = categoryID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
