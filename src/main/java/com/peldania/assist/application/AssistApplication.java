/*
 * Starts the app's process-wide services: MultiDex before anything else, then crash reporting,
 * maps, an encrypted Realm database and bundled emoji support when the process is created. The
 * Realm encryption key is kept as Base64 text in SecretKeyStore. The first run generates and
 * stores it, and later runs decode the stored copy, so the same database file stays readable.
 * Realm is set up here before RealmRepository's no-argument constructor asks for the default
 * instance.
 */
package com.peldania.assist.application;

import android.support.multidex.MultiDex;
import android.support.text.emoji.EmojiCompat;
import android.support.text.emoji.bundled.BundledEmojiCompatConfig;

import android.app.Application;
import android.content.Context;
import android.util.Base64;

import com.crashlytics.android.Crashlytics;
import com.mapbox.mapboxsdk.Mapbox;
import com.splunk.mint.Mint;
import com.peldania.assist.R;
import com.peldania.assist.data.DatabaseHelper;
import com.peldania.assist.data.AppRealmMigration;
import com.peldania.assist.utils.SecretKeyStore;

import io.fabric.sdk.android.Fabric;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.security.SecureRandom;

public class AssistApplication extends Application {

    private void saveEncryptionKey(String key) {
        SecretKeyStore.getInstance(this).setSecretKey(key);
    }

    private String loadEncryptionKey() {
        return SecretKeyStore.getInstance(this).getSecretKey();
    }

    private void initLibraries() {
        EmojiCompat.init(new BundledEmojiCompatConfig(this));
    }

    private void initCrashReporting() {
        Fabric.with(this, new Crashlytics());
    }

    private void initMapbox() {
        Mapbox.getInstance(this, getString(R.string.mapbox_access_token));
    }

    private void initRealm() {
        Realm.init(this);
        Realm.setDefaultConfiguration(buildRealmConfiguration());
    }

    private RealmConfiguration buildRealmConfiguration() {
        // The key is read first because the builder needs its bytes; on a first launch this call
        // also writes the new key.
        byte[] key = getEncryptionKey();

        RealmConfiguration.Builder config = new RealmConfiguration.Builder();
        config.name("assists-realm");
        config.schemaVersion(1L);
        config.encryptionKey(key);
        config.directory(getExternalFilesDir(null));
        config.migration(new AppRealmMigration());
        config.deleteRealmIfMigrationNeeded();

        return config.build();
    }

    // Returns the stored Realm encryption key, creating and storing a new one on first use.
    public byte[] getEncryptionKey() {
        byte[] cryptoKey;

        String encodedKey = loadEncryptionKey();
        // An empty stored value marks first use: a key is generated and saved before it is
        // returned, so the next launch decodes the same bytes.
        if (encodedKey.isEmpty()) {
            cryptoKey = generateKey();
            saveEncryptionKey(encodeKey(cryptoKey));
        } else {
            cryptoKey = decodeKey(encodedKey);
        }

        return cryptoKey;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs here, before onCreate, so classes in secondary dex files can load
        // when the libraries are initialized.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
        deleteDatabase("agc.db");
        initCrashReporting();
        initMapbox();
        // Realm.init must come before setDefaultConfiguration and before any
        // Realm.getDefaultInstance call made elsewhere.
        initRealm();
        initLibraries();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        DatabaseHelper.getInstance(this).close();
    }

    private byte[] generateKey() {
        // Realm needs a 64-byte encryption key. In Base64 that is 88 characters (22 groups of 4),
        // plus line breaks that DEFAULT inserts and decode ignores.
        byte[] key = new byte[64];
        SecureRandom random = new SecureRandom();
        random.nextBytes(key);
        return key;
    }

    private String encodeKey(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    private byte[] decodeKey(String encoded) {
        return Base64.decode(encoded, Base64.DEFAULT);
    }

}
