/*
 * Request body pairing an int user id and an int event id with a list of Integer skill ids, sent
 * as user_id, event_id and skills.
 */
package com.peldania.assist.http.models.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Volunteer {

    @SerializedName("user_id")
    private int userId;
    @SerializedName("event_id")
    private int eventId;
    private List<Integer> skills;

    public Volunteer(int eventId, int userId, List<Integer> skills) {
        this.eventId = eventId;
        this.userId = userId;
        this.skills = skills;
    }

}
