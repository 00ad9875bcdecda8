/*
 * A mutable holder for a push message's flag, text, disaster mode, timestamp, title and
 * notification id. Flag, disaster mode and timestamp have setters but no getters. Message, title
 * and id can be read back after being set.
 */
package com.peldania.assist.http.models;

/**
 * A push message's data, as FirebaseNotificationService reads it.
 */
public class GcmMessage {
    /**
     * All text fields are null until set.
     */
    private String flag;
    private String message;
    private String disasterMode;
    private String timestamp;
    private String title;
    /**
     * 0 until set.
     */
    private int notificationId;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setDisasterMode(String disasterMode) {
        this.disasterMode = disasterMode;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }
}
