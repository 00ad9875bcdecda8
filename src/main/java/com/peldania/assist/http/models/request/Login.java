/*
 * Request body with a username, a password and the screen size, the last two sent as height and
 * width.
 */
package com.peldania.assist.http.models.request;

import com.google.gson.annotations.SerializedName;

public class Login {

    private String username;

    private String password;

    @SerializedName("height")
    private int screenHeight;

    @SerializedName("width")
    private int screenWidth;

    /**
     * Leaves the credentials null; the screen height and width stay 0 until their setters run.
     */
    public Login() {}

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public Login(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
