/*
 * Sets up a located, logged-in user for location tests. logIn signs a user in through the app's
 * API and stores the session and the safe-zone supplies the way the login screen does. locateAt
 * grants fine location, pushes a GPS fix to the shadow LocationManager and loads one address into
 * StaticGeocoder's shared list. lookUpAddresses then runs each queued FetchAddressIntentService
 * start by hand. The address part only takes effect when the test installs StaticGeocoder as its
 * Geocoder shadow.
 */
package com.peldania.assist.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;

import com.peldania.assist.http.models.request.Login;
import com.peldania.assist.network.ApiClient;
import com.peldania.assist.object.SafeZoneSupply;
import com.peldania.assist.utils.SessionManager;
import com.peldania.assist.utils.location.FetchAddressIntentService;

import io.realm.Realm;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A logged-in user on a device with a location fix (Geocoder: use @Config(shadows = StaticGeocoder.class)). */
public final class Device {

    private Device() {
    }

    /** Logs in through the app's ApiService and keeps what the login screen keeps (session, supplies in Realm: once,
     * as the Realm stand-in keys rows by a field named id). */
    public static void logIn(String username) throws IOException {
        SessionManager.getInstance(app()).setSession(ApiClient.getInstance().getApi()
                .login(new Login(username, "secret123")).execute().body().getData());
        List<SafeZoneSupply> supplies = ApiClient.getInstance().getApi().getAllLists().execute().body().getData().getSafeZoneSupplies();
        Realm.getDefaultInstance().executeTransaction(realm -> {
            // Emptying the table first leaves exactly this login's list stored, whatever an
            // earlier login kept.
            realm.delete(SafeZoneSupply.class);
            realm.copyToRealmOrUpdate(supplies);
        });
    }

    /** Grants location and sets the GPS fix (last known, and sent to listeners); the Geocoder names it with line and city. */
    public static void locateAt(double latitude, double longitude, String line, String city) {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        Address address = new Address(Locale.US);
        address.setAddressLine(0, line);
        address.setLocality(city);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        // Clearing first makes this fix's address the only answer, so every Geocoder lookup with
        // maxResults of 1 or more returns just it.
        StaticGeocoder.addresses.clear();
        StaticGeocoder.addresses.add(address);
    }

    /** Runs the address lookups the app has started. */
    public static void lookUpAddresses() {
        // Each getNextStartedService call removes one intent from the queue, so the loop ends at
        // null once every started lookup has run. A service started while another is being handled
        // is picked up in the same loop.
        for (Intent intent; (intent = shadowOf(app()).getNextStartedService()) != null; ) {
            Robolectric.buildIntentService(FetchAddressIntentService.class, intent).handleIntent();
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
