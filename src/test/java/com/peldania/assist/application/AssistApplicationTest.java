/*
 * Checks what the application provides at start-up in one test: a 64-byte Realm key that is stable
 * across calls and matches the Base64 secret kept by SecretKeyStore, a default Realm whose cities
 * CityImpl returns in order, and a contacts database that accepts a row.
 */
package com.peldania.assist.application;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.util.Base64;

import com.google.gson.Gson;
import com.peldania.assist.data.DatabaseHelper;
import com.peldania.assist.data.repository.city.CityImpl;
import com.peldania.assist.object.City;
import com.peldania.assist.utils.SecretKeyStore;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AssistApplicationTest {

    @Test
    public void startUpGivesTheKeyRealmAndDatabase() {
        AssistApplication app = (AssistApplication) RuntimeEnvironment.getApplication();

        // The Realm key is made once, kept under assist_secret_key and reused.
        byte[] key = app.getEncryptionKey();
        assertEquals(64, key.length);
        assertArrayEquals(key, app.getEncryptionKey());
        // The stored secret is Base64, so decoding it must give back the same 64 bytes.
        assertArrayEquals(key, Base64.decode(SecretKeyStore.getInstance(app).getSecretKey(), Base64.DEFAULT));

        // A Realm write, then the repository's sorted query.
        Gson gson = new Gson();
        final City makati = gson.fromJson("{\"id\":2,\"city_name\":\"Makati\"}", City.class);
        final City baguio = gson.fromJson("{\"id\":1,\"city_name\":\"Baguio\"}", City.class);
        // Makati is written first, so Baguio at index 0 shows the query orders its results rather
        // than keeping write order; copyToRealmOrUpdate replaces any city that already has the
        // same id.
        Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealmOrUpdate(Arrays.asList(makati, baguio)));
        ArrayList<City> cities = new CityImpl().getAllCities();
        assertEquals(2, cities.size());
        assertEquals("Baguio", cities.get(0).getName());

        // The contacts database takes a starred contact.
        ContentValues row = new ContentValues();
        row.put("contact_id", "7");
        // SQLite insert returns the new row id, or -1 on failure, so a positive value means the
        // row was stored.
        assertTrue(DatabaseHelper.getInstance(app).getWritableDB().insert("contacts", null, row) > 0);
    }
}
