/*
 * Holds one event's details parsed by Gson, including the list of EventSkill entries under skills.
 * The class has no setters, so only reflection such as Gson's fills its private fields. Each field
 * is null when its key is absent.
 */
package com.peldania.assist.http.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventDetails {

    @SerializedName("event_id")
    private String id;

    @SerializedName("event_name")
    private String name;

    /**
     * The event_date key is stored here as duration and read back with getDuration.
     */
    @SerializedName("event_date")
    private String duration;

    private String address;

    /**
     * Kept as the string sent in JSON, not as a number.
     */
    @SerializedName("no_of_volunteers")
    private String noOfVolunteers;

    private String details;

    private List<EventSkill> skills;

    public String getAddress() {
        return address;
    }

    public String getDetails() {
        return details;
    }

    public String getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNoOfVolunteers() {
        return noOfVolunteers;
    }

    public List<EventSkill> getSkills() {
        return skills;
    }

}
