/*
 * Reads and writes linked-account details through small get, put and remove helpers over one
 * private SharedPreferences file, and ends the Facebook and Google sessions. Every write uses
 * apply, so it reaches disk in the background but is visible to readers in this process at once.
 * Each change to the Twitter token, whether saving it, clearing the Twitter keys or clearing
 * everything, calls TwitterSessionUtils.resetInstance after the write. The Facebook token itself
 * is not stored here, only the name and avatar, and whether Facebook is linked is judged from the
 * Facebook SDK's current token.
 */
package com.peldania.assist.utils.social;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;

import twitter4j.auth.AccessToken;

/**
 * The linked social accounts, kept in the app's private preferences file "social_accounts":
 * Twitter's access token, screen name and avatar, Facebook's name and avatar, Google's account
 * name. Changing the saved Twitter token drops the shared Twitter client, so the next
 * TwitterSessionUtils.getInstance() is built with the saved token.
 */
public final class AccountUtils {

    /**
     * These file and key names are what is on disk; renaming one makes values saved earlier
     * unreadable.
     */
    private static final String PREFS = "social_accounts";
    private static final String TWITTER_TOKEN = "twitter_token";
    private static final String TWITTER_TOKEN_SECRET = "twitter_token_secret";
    private static final String TWITTER_SCREEN_NAME = "twitter_screen_name";
    private static final String TWITTER_AVATAR_URL = "twitter_avatar_url";
    private static final String FACEBOOK_NAME = "facebook_name";
    private static final String FACEBOOK_AVATAR_URL = "facebook_avatar_url";
    private static final String GOOGLE_PLUS_NAME = "google_plus_name";

    private AccountUtils() {
    }

    /**
     * Looked up on every call; Android caches SharedPreferences by name, so repeated lookups
     * return the same object.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String get(Context context, String key) {
        // An absent key reads as null.
        return prefs(context).getString(key, null);
    }

    private static void put(Context context, String key, String value) {
        // Putting a null value removes the key, as SharedPreferences.Editor defines.
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * All the keys go through one editor and one apply, so they disappear together.
     */
    private static void remove(Context context, String... keys) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    /** Null when no Twitter account is linked. */
    public static AccessToken getTwitterAccessToken(Context context) {
        String token = get(context, TWITTER_TOKEN);
        String secret = get(context, TWITTER_TOKEN_SECRET);
        // Token and secret must both be present, and an empty string counts as missing, so a
        // half-saved pair gives null rather than an unusable token.
        return TextUtils.isEmpty(token) || TextUtils.isEmpty(secret) ? null : new AccessToken(token, secret);
    }

    public static void saveTwitterAccessToken(Context context, AccessToken accessToken) {
        // The three values go in one apply, so a reader never sees a new token paired with an old
        // secret.
        prefs(context).edit()
                .putString(TWITTER_TOKEN, accessToken.getToken())
                .putString(TWITTER_TOKEN_SECRET, accessToken.getTokenSecret())
                .putString(TWITTER_SCREEN_NAME, accessToken.getScreenName())
                .apply();
        // The reset comes after the write, so the next client built reads the new token.
        TwitterSessionUtils.resetInstance();
    }

    public static String getTwitterScreenName(Context context) {
        return get(context, TWITTER_SCREEN_NAME);
    }

    /**
     * The avatar is saved apart from the token, so it may be absent even while Twitter is linked.
     */
    public static void saveTwitterProfileImageUrl(Context context, String url) {
        put(context, TWITTER_AVATAR_URL, url);
    }

    public static String getTwitterAvatarUrl(Context context) {
        return get(context, TWITTER_AVATAR_URL);
    }

    public static void clearTwitter(Context context) {
        // The avatar goes along with the token, while the Facebook and Google keys stay.
        remove(context, TWITTER_TOKEN, TWITTER_TOKEN_SECRET, TWITTER_SCREEN_NAME, TWITTER_AVATAR_URL);
        TwitterSessionUtils.resetInstance();
    }

    public static void saveFacebookName(Context context, String name) {
        put(context, FACEBOOK_NAME, name);
    }

    public static String getFacebookName(Context context) {
        return get(context, FACEBOOK_NAME);
    }

    public static void saveFacebookAvatarUrl(Context context, String url) {
        put(context, FACEBOOK_AVATAR_URL, url);
    }

    public static String getFacebookAvatarUrl(Context context) {
        return get(context, FACEBOOK_AVATAR_URL);
    }

    public static void clearFacebook(Context context) {
        // Only the saved name and avatar are removed; the Facebook SDK's token is untouched, and
        // logout ends that session.
        remove(context, FACEBOOK_NAME, FACEBOOK_AVATAR_URL);
    }

    /** The signed-in Google account's display name; empty or null when Google is not linked. */
    public static void saveGooglePlusName(Context context, String name) {
        put(context, GOOGLE_PLUS_NAME, name);
    }

    public static String getGooglePlusName(Context context) {
        return get(context, GOOGLE_PLUS_NAME);
    }

    public static void clearGooglePlus(Context context) {
        remove(context, GOOGLE_PLUS_NAME);
    }

    /** True when a Facebook, Twitter or Google account is linked. */
    public static boolean hasActivatedAccounts(Context context) {
        // Facebook counts only with a live SDK token, not a saved name; Google needs only a
        // non-empty saved name; Twitter needs both token parts. For example, a saved Facebook name
        // with no SDK token and nothing else gives false.
        return com.facebook.AccessToken.getCurrentAccessToken() != null
                || getTwitterAccessToken(context) != null
                || !TextUtils.isEmpty(getGooglePlusName(context));
    }

    /** Forgets every linked account (names, avatars, the Twitter token). */
    public static void clearPreferences(Context context) {
        // Wipes every key in the file in one apply.
        prefs(context).edit().clear().apply();
        // Reset last, as with the other Twitter changes.
        TwitterSessionUtils.resetInstance();
    }

    /** Ends the Facebook session. */
    public static void logout(Activity activity) {
        // Clears the SDK's current token, so hasActivatedAccounts stops counting Facebook; the
        // saved name and avatar remain until clearFacebook runs.
        LoginManager.getInstance().logOut();
    }

    /** Ends the Google sign-in, so the next Google link asks again. */
    public static void signOut(Activity activity) {
        // The saved Google name is left in place, and clearGooglePlus removes it.
        Auth.GoogleSignInApi.signOut(new GoogleApiClient.Builder(activity).build());
    }
}
