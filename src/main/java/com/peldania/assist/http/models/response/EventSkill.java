/*
 * Gson-mapped skill with a numeric id, a description and a preselection flag read from
 * is_selected.
 */
package com.peldania.assist.http.models.response;

import com.google.gson.annotations.SerializedName;

/**
 * A skill an event asks for; selected when the user already volunteered with it.
 */
public class EventSkill {
    /**
     * Boxed, so a missing id stays null, and unboxing it would throw.
     */
    private Integer id;
    private String description;
    @SerializedName("is_selected")
    private boolean isSelected;

    public Integer getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public boolean isSelected() {
        return isSelected;
    }
}
