// Stand-in for the Facebook SDK's AccessToken: a token that the stand-in LoginManager issues to one account.
package com.facebook;

import java.util.UUID;

public class AccessToken {

    private static AccessToken current;

    /** The account's display name and its user id, which the Graph stand-in answers from. */
    final String name;
    final String userId;
    private final String token = UUID.randomUUID().toString();

    public AccessToken(String name) {
        this.name = name;
        // The id comes from the name's hash, not from a Graph login.
        userId = Integer.toUnsignedString(name.hashCode());
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getToken() {
        return token;
    }
}
