/*
 * Gson-mapped event whose id and name come from event_id and event_name; both are read-only
 * strings.
 */
package com.peldania.assist.http.models.response;

import com.google.gson.annotations.SerializedName;

public class Event {
    @SerializedName("event_id")
    private String id;
    @SerializedName("event_name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
