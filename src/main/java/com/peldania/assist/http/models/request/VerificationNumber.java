/*
 * Request body holding one number string, sent under the name number.
 */
package com.peldania.assist.http.models.request;

public class VerificationNumber {

    private String number;

    public VerificationNumber() {
    }

    public VerificationNumber(String number) {
        this.number = number;
    }
}
