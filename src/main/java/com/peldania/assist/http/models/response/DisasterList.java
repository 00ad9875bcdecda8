/*
 * Gson-mapped disaster entry that also carries the user's previous check-in: message, need-help
 * flag, status, head count and supply ids, plus a selection flag. Everything is read-only except
 * the selection flag.
 */
package com.peldania.assist.http.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A disaster the user can check in to, with the user's last check-in for it (status 1-3, supply ids).
 */
public class DisasterList {
    private String id;
    private String name;
    private String message;
    @SerializedName("need_help")
    private int needHelp;
    /**
     * 0 when the key is absent, which lies outside the 1-3 range.
     */
    private int status;
    @SerializedName("no_of_persons")
    private int numberOfPersons;
    /**
     * Null when the key is absent, so callers must check before iterating.
     */
    @SerializedName("supplies_needed")
    private List<String> suppliesNeeded;
    @SerializedName("is_selected")
    private boolean isSelected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    public int getNeedHelp() {
        return needHelp;
    }

    public int getStatus() {
        return status;
    }

    public int getNumberOfPersons() {
        return numberOfPersons;
    }

    public List<String> getSuppliesNeeded() {
        return suppliesNeeded;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
