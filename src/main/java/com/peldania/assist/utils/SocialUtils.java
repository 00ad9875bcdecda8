/*
 * Static shortcuts for the social login state: whether any account is linked, and the current
 * Facebook and Twitter tokens. Facebook's token comes from the Facebook SDK's current token and
 * Twitter's from the pair AccountUtils saved.
 */
package com.peldania.assist.utils;

import android.content.Context;

import com.facebook.AccessToken;
import com.peldania.assist.utils.social.AccountUtils;

public final class SocialUtils {

    private SocialUtils() {
    }

    /**
     * Delegates to AccountUtils, so it is true for a live Facebook token, a saved Twitter pair or
     * a saved Google name.
     */
    public static boolean isSocialAccountLinked(Context context) {
        return AccountUtils.hasActivatedAccounts(context);
    }

    /** The current Facebook access token, or null when Facebook is not linked. */
    public static String getFacebookToken(Context context) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        return token == null ? null : token.getToken();
    }

    /** The saved Twitter access token, or null when Twitter is not linked. */
    public static String getTwitterToken(Context context) {
        twitter4j.auth.AccessToken token = AccountUtils.getTwitterAccessToken(context);
        return token == null ? null : token.getToken();
    }
}
