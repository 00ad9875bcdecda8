/*
 * Holds an incident's confirm and reply counts, read from confirm_count and reply_count. Because
 * they are boxed Integers, each count is null, not 0, when its key is absent.
 */
package com.peldania.assist.http.models.response;

import com.google.gson.annotations.SerializedName;

/**
 * <p>
 * Model for incident count object
 * </p>
 */
public class IncidentCount {

    @SerializedName("confirm_count")
    private Integer confirmCount;

    @SerializedName("reply_count")
    private Integer repliesCount;

    public Integer getConfirmCount() {
        return confirmCount;
    }

    public Integer getRepliesCount() {
        return repliesCount;
    }

}
