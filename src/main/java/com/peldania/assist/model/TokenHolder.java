package com.peldania.assist.model;

public class TokenHolder {

    private String token;

    /**
     * Keeps the token as given, null included; with no setter it never changes.
     */
    public TokenHolder(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

}
