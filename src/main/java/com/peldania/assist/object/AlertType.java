/*
 * Maps an alert id string to one of a fixed set of alert kinds, each carrying a background color
 * resource, a text color resource and a display title. Callers resolve an incoming id with fromId
 * and then read the getters to style the alert.
 */
package com.peldania.assist.object;

import com.peldania.assist.R;

public enum AlertType {
    DisasterAlert("disaster", R.color.red, R.color.white, "Disaster Alert!"),
    ImportantAdvisory("broadcast", R.color.yellow, R.color.material_gray, "Important Advisory!"),
    DisasterClosure("disaster_closure", R.color.light_gray, R.color.white, "Disaster Termination Notice!"),;


    String id;
    int color;
    int textColor;
    String title;

    AlertType(String id, int color, int textColor, String title) {
        this.id = id;
        this.color = color;
        this.textColor = textColor;
        this.title = title;
    }

    // Unknown ids fall back to an advisory
    public static AlertType fromId(String id) {
        // Matching uses equals on the stored id, so a null id also falls through to
        // ImportantAdvisory.
        for (AlertType at : values())
            if (at.getId().equals(id)) return at;
        return ImportantAdvisory;
    }

    public int getColor() {
        return color;
    }

    public String getTitle() {
        return title;
    }

    public int getTextColor() {
        return textColor;
    }

    public String getId() {
        return id;
    }
}
