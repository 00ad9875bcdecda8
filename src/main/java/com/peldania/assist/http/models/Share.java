/*
 * Plain holder for one piece of shared content: a content link, an employee name, a user name, a
 * message, an optional tweet id and two flags, all set and read through its accessors.
 */
package com.peldania.assist.http.models;

public class Share {

	private String contentUrl;
	private String employeeName;

	private String userName;
	private String message;
	/**
	 * Boxed Long, so it stays null until setTweetId is called, unlike the two flags, which start
	 * as false.
	 */
	private Long tweetId;
	private boolean isTwitter;
	private boolean isReportIncident;

	public String getContentUrl() {
		return contentUrl;
	}

	public String getEmployeeName() {
		return employeeName;
	}

	public String getMessage() {
		return message;
	}

	public Long getTweetId() {
		return tweetId;
	}

	public String getUserName() {
		return userName;
	}

	public boolean isReportIncident() {
		return isReportIncident;
	}

	public boolean isTwitter() {
		return isTwitter;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	public void setEmployeeName(String name) {
		this.employeeName = name;
	}

	/**
	 * The setters keep the is prefix in their names, matching the isReportIncident and isTwitter
	 * getters.
	 */
	public void setIsReportIncident(boolean isReportIncident) {
		this.isReportIncident = isReportIncident;
	}

	public void setIsTwitter(boolean isTwitter) {
		this.isTwitter = isTwitter;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setTweetId(Long tweetId) {
		this.tweetId = tweetId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
