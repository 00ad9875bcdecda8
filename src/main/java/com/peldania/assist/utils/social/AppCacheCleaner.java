/*
 * Two unrelated helpers sit together: one empties the running app's cache directory by a
 * depth-first walk, and the others drive the Facebook SDK's login state. clear() lists the
 * top-level entries and hands each one to delete(). The Facebook methods keep no state of their
 * own; login state lives in the SDK's current AccessToken.
 */
package com.peldania.assist.utils.social;

import android.app.Activity;
import android.app.ActivityThread;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;

import java.io.File;
import java.util.Collections;

/**
 * Clears the app's cache directory, and signs in and out of Facebook. A Facebook login's result
 * goes to the FacebookCallback the screen registered with LoginManager.
 */
public final class AppCacheCleaner {

    private AppCacheCleaner() {
    }

    /** Deletes everything in the app's cache directory. */
    public static void clear() {
        // No context is passed: the running application's cache.
        File[] files = ActivityThread.currentApplication().getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                delete(file);
            }
        }
    }

    /**
     * Children go first because File.delete can only remove an empty directory; listFiles gives
     * null for a plain file, which ends the recursion. Failures are not reported: whatever can't
     * be removed stays, and the walk goes on.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    public static boolean isFacebookLoggedIn() {
        return AccessToken.getCurrentAccessToken() != null;
    }

    /** Links Facebook: logs in with read permission for the profile. */
    public static void logIn(Activity activity) {
        LoginManager.getInstance().logInWithReadPermissions(activity, Collections.singletonList("public_profile"));
    }

    /** Logs in with the permission to post to the user's feed. */
    public static void requestFacebookLogin(Activity activity) {
        LoginManager.getInstance().logInWithPublishPermissions(activity, Collections.singletonList("publish_actions"));
    }

    public static void logOut() {
        LoginManager.getInstance().logOut();
    }
}
