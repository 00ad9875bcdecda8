/*
 * Holds one reply parsed from JSON, with the replier's name, dates, message and photo, plus header
 * and loading flags that can be set afterwards through setters.
 */
package com.peldania.assist.http.models.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class Reply {
    @SerializedName("date_diff")
    private String dateDiff;

    @SerializedName("date_replied")
    private String dateReplied;

    @SerializedName("employee_name")
    private String employeeName;

    private String id;

    private String message;

    /**
     * No SerializedName, so Gson fills these only from keys named isHeader and isLoading;
     * otherwise they stay false until setIsHeader or setIsLoading changes them.
     */
    private boolean isHeader;

    private boolean isLoading;

    @SerializedName("img_path")
    private String photo;

    public String getDateDiff() {
        return dateDiff;
    }

    public String getDateReplied() {
        return dateReplied;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getId() {
        return id;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public String getMessage() {
        return message;
    }

    /**
     * TextUtils.isEmpty covers both null and "", and either case yields a fixed default image URL
     * instead.
     */
    public String getPhoto() {
        if (TextUtils.isEmpty(photo)) return "http://example.com/image.png";
        return photo;
    }

    public void setIsHeader(boolean isHeader) {
        this.isHeader = isHeader;
    }

    public void setIsLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }
}
