/*
 * Request body with the single value the password-reset request sends, written to JSON as
 * mobile_email.
 */
package com.peldania.assist.http.models.request;

import com.google.gson.annotations.SerializedName;

/**
 * The typed mobile number or e-mail address.
 */
public class ForgotPassword {
    @SerializedName("mobile_email")
    private String mobileEmail;

    public ForgotPassword(String mobileEmail) {
        this.mobileEmail = mobileEmail;
    }
}
