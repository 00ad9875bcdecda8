package com.peldania.assist.http.models.request;

import com.google.gson.annotations.SerializedName;

/**
 * <p>This is use for the FeedList Filter</p>
 */
public class FilterFeed {

	/**
	 * Sent as "feed_id". An unset id is sent as 0.
	 */
	@SerializedName("feed_id")
	private int feedID;

	public int getFeedID() {
		return feedID;
	}

	public void setFeedID(int feedID) {
		this.feedID = feedID;
	}
}
