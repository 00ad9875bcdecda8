/*
 * Gson-mapped disaster entry with an id, a name and a selection flag read from is_selected.
 */
package com.peldania.assist.http.models.response;

import com.google.gson.annotations.SerializedName;

/**
 * A declared disaster in the notification poll. Round-trips through Gson in intents, so the
 * selection travels with it.
 */
public class Disaster {
    private String id;
    private String name;
    @SerializedName("is_selected")
    private boolean isSelected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * The only mutable field; flipping it marks the entry as chosen or not before the entry is
     * passed on.
     */
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
