/*
 * Maps threat level id strings to levels, each with a background color, white text and a title.
 * Lookup by id falls back to Safe, ordinalOf falls back to 0 (also Safe), and lookup by one-based
 * position falls back to None.
 */
package com.peldania.assist.object;

import com.peldania.assist.R;

public enum ThreatLevel {

    Safe("safe", R.color.status_safe_bg, R.color.white, "Safe"),
    UnderThreat("under threat", R.color.status_threat_bg, R.color.white, "Under Threat"),
    Critical("critical", R.color.status_urgent_bg, R.color.white, "Critical"),
    None("none", R.color.status_none, R.color.white, "None");

    String id;
    String title;
    int bgColor;
    int textColor;

    ThreatLevel(String id, int bgColor, int textColor, String title) {
        this.id = id;
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.title = title;
    }

    /**
     * Ids must match exactly, including the space in "under threat".
     */
    public static ThreatLevel fromId(String id) {
        for (ThreatLevel tl : values())
            if (tl.getId().equals(id)) return tl;
        return Safe;
    }

    public int getBgColor() {
        return bgColor;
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

    /**
     * Returns the declaration index, so reordering the constants changes these numbers and what
     * fromPosition returns.
     */
    public static int ordinalOf(String id){
        for (ThreatLevel tl : values())
            if (tl.getId().equals(id)) return tl.ordinal();
        return 0;
    }

    // position is one-based
    public static ThreatLevel fromPosition(int position) {
        for(ThreatLevel tl: values()) {
            // Position 2 gives ordinal 1, UnderThreat; zero or negative positions return None.
            if(tl.ordinal() == position-1) return tl;
        }
        return None;
    }
}
