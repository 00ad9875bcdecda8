/*
 * Request body for account verification carrying name, company, e-mail and mobile number, all set
 * once in the constructor; the mobile number is sent as mobile_no.
 */
package com.peldania.assist.http.models.request;

import com.google.gson.annotations.SerializedName;

public class VerifyAccount {
    private String name;
    private String company;
    private String email;
    @SerializedName("mobile_no")
    private String mobileNo;

    public VerifyAccount(String name, String company, String email, String mobileNo) {
        this.name = name;
        this.company = company;
        this.email = email;
        this.mobileNo = mobileNo;
    }
}
