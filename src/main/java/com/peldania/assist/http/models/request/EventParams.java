/*
 * Request body pairing an int event id and an int user id, sent as event_id and user_id.
 */
package com.peldania.assist.http.models.request;

import com.google.gson.annotations.SerializedName;

public class EventParams {

    @SerializedName("event_id")
    private int eventId;

    @SerializedName("user_id")
    private int userId;

    public EventParams(int eventId, int userId) {
        this.eventId = eventId;
        this.userId = userId;
    }
}
