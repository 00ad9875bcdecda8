/*
 * Wraps one title string as a type of its own, read back through getTitle.
 */
package com.peldania.assist.model;

public class TitleHolder {

    private String title;

    /**
     * Keeps the title as given, null included; with no setter it never changes.
     */
    public TitleHolder(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

}
