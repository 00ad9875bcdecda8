/*
 * Realm-persisted supply item that Gson fills from JSON, with suppliesID from "id" and name from
 * "item_name"; arrangement uses its field name as its key.
 */
package com.peldania.assist.object;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class SafeZoneSupply extends RealmObject {

    @SerializedName(value = "id")
    private
    int suppliesID;

    @SerializedName(value = "item_name")
    private
    String name;

    private int arrangement;

    /**
     * Realm needs this no-argument constructor.
     */
    public SafeZoneSupply() {
    }

    public int getSuppliesID() {
        return suppliesID;
    }

    public void setSuppliesID(int suppliesID) {
        this.suppliesID = suppliesID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getArrangement() {
        return arrangement;
    }

    public void setArrangement(int arrangement) {
        this.arrangement = arrangement;
    }


}
