/*
 * Wraps one page of messages of any element type; canLoadMore is true while has_reached_last_row
 * is 0, which an absent key also gives.
 */
package com.peldania.assist.http.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Pagination<E> {
    @SerializedName("has_reached_last_row")
    private int isLastRow;
    @SerializedName("message")
    private List<E> messages;

    public boolean canLoadMore() {
        return isLastRow == 0;
    }

    public List<E> getMessages() {
        return messages;
    }
}
