/*
 * Holds one social feed post parsed from JSON, read-only through getters.
 */
package com.peldania.assist.http.models.response;

import com.google.gson.annotations.SerializedName;

public class Tweet {
    /**
     * Kept as the server's date string, not parsed.
     */
    @SerializedName("date_created")
    private String date;

    @SerializedName("feed_id")
    private int feedID;

    private String message;

    @SerializedName("profile_img")
    private String photo;

    @SerializedName("screen_name")
    private String screenName;

    /**
     * A boxed Long, so an absent tweet_id stays null, while the int feedID falls back to 0.
     */
    @SerializedName("tweet_id")
    private Long tweetId;

    public String getDate() {
        return date;
    }

    public int getFeedID() {
        return feedID;
    }

    public String getMessage() {
        return message;
    }

    public String getPhoto() {
        return photo;
    }

    public String getScreenName() {
        return screenName;
    }

    public Long getTweetId() {
        return tweetId;
    }
}
