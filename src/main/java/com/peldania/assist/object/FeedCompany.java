/*
 * Realm-persisted feed source whose id and company name Gson reads from the "feed_id" and "name"
 * JSON keys.
 */
package com.peldania.assist.object;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class FeedCompany extends RealmObject {
    @SerializedName(value = "feed_id")
    private int id;

    @SerializedName(value = "name")
    private String company;

    /**
     * Empty constructor required by Realm.
     */
    public FeedCompany(){}

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

}
