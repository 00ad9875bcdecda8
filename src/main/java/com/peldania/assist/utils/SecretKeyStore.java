/*
 * Keeps one secret-key string in the app's default shared preferences under a fixed key, behind a
 * lazily created shared instance.
 */
package com.peldania.assist.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SecretKeyStore {
    private SharedPreferences prefs;

    public SecretKeyStore(Context context)
    {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static SecretKeyStore instance = null;

    /**
     * Only the first caller's context is used, and later contexts are ignored. The public
     * constructor can still create other instances, which read the same default preferences.
     */
    public static synchronized SecretKeyStore getInstance(Context context){
        if (instance == null) {
            instance = new SecretKeyStore(context);
        }
        return instance;
    }

    public String getSecretKey()
    {
        return prefs.getString("assist_secret_key", "");
    }

    public void setSecretKey(String secretKey)
    {
        // apply writes to disk in the background, but reads in this process see the new value at
        // once.
        prefs.edit().putString("assist_secret_key", secretKey).apply();
    }
}
