/*
 * Drives the safe-zone nomination form under Robolectric against the test server. A first submit
 * with only the street filled must flag the empty fields, toast about the missing province and
 * send nothing. A province picked through the search screen, plus the remaining fields, must then
 * produce exactly one stored nomination and a thank-you dialog whose confirm button closes the
 * form. The form field is shared by the type and click helpers, so the activity must be built
 * before either is called.
 */
package com.peldania.assist.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.peldania.assist.R;
import com.peldania.assist.testing.DashboardTabs;
import com.peldania.assist.testing.TestServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class SafeZoneCreateActivityTest {

    /**
     * Assigned inside the test before any helper runs, because both helpers find their views
     * through it.
     */
    private SafeZoneCreateActivity form;

    private void type(int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /**
     * Clicks a view on the form and then idles the main looper, so the work the click posts has
     * run before the test asserts anything.
     */
    private void click(int id) {
        // Advancing the main looper's clock first lets work posted by an earlier click finish, so
        // the next click is not swallowed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        form.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNominationNeedsTheRequiredFieldsAndAProvinceAndReachesTheServer() {
        ReplacementServer server = TestServer.get();
        // A nomination is made by a signed-in user; the province list needs the session.
        DashboardTabs.signIn();
        // Read before the form exists; the later size checks rely on the server appending to this
        // same array.
        JsonArray nominations = server.state().getAsJsonArray("nominations");
        form = Robolectric.buildActivity(SafeZoneCreateActivity.class).setup().get();

        // Only the street is filled, so the first submit shows each check separately: name and
        // contact number get errors, the street gets none.
        type(R.id.etStreet, "12 Rizal Avenue");
        click(R.id.btnSubmit);
        assertNotNull(((EditText) form.findViewById(R.id.etSafeZoneName)).getError());
        assertEquals(null, ((EditText) form.findViewById(R.id.etStreet)).getError());
        assertNotNull(((EditText) form.findViewById(R.id.etContactNumber)).getError());
        assertEquals("Please select a Province.", ShadowToast.getTextOfLatestToast());
        // While validation fails, nothing may reach the server.
        assertEquals(0, nominations.size());

        // The province comes from the searchable province list.
        click(R.id.tvProvinceName);
        // The province label starts the search screen for a result, and that same intent is reused
        // to build the search screen.
        Intent started = shadowOf(form).getNextStartedActivityForResult().intent;
        SearchProvincesActivity provinces = Robolectric.buildActivity(SearchProvincesActivity.class, started).setup().get();
        ListView list = provinces.findViewById(R.id.lvProvinces);
        // Four provinces load first; typing "riz" narrows the list to one row, which is then
        // clicked at position 0.
        TestServer.pumpUntil(() -> list.getCount() == 4);
        ((EditText) provinces.findViewById(R.id.etSearch)).setText("riz");
        TestServer.pumpUntil(() -> list.getCount() == 1);
        list.performItemClick(null, 0, 0);
        // Robolectric does not carry results between activities by itself, so the picker's result
        // is handed to the form under the request that started it.
        shadowOf(form).receiveResult(started, Activity.RESULT_OK, shadowOf(provinces).getResultIntent());
        assertEquals("Rizal", ((TextView) form.findViewById(R.id.tvProvinceName)).getText().toString());

        type(R.id.etSafeZoneName, "San Roque Chapel");
        type(R.id.etBarangay, "San Roque");
        type(R.id.etCity, "Antipolo");
        type(R.id.etZipCode, "1870");
        type(R.id.etPersonInCharge, "Fr. Ben Cruz");
        type(R.id.etContactNumber, "09175550000");
        // Blankets is toggled twice and so ends up unchecked, which leaves only Electricity and
        // Food checked and gives the two-entry supply_list [4,1] expected below.
        for (int id : new int[] {R.id.cbElectricity, R.id.cbBlankets, R.id.cbFood, R.id.cbBlankets}) {
            ((CheckBox) form.findViewById(id)).toggle();
        }
        click(R.id.btnSubmit);
        // The request is sent asynchronously, so the test waits for the server array to grow to
        // one entry.
        TestServer.pumpUntil(() -> nominations.size() == 1);
        // province_id "2" comes from the province picked above. information is empty because that
        // field is never typed. The server adds id 1.
        assertEquals("{\"information\":\"\",\"city\":\"Antipolo\",\"barangay\":\"San Roque\",\"street\":\"12 Rizal Avenue\","
                + "\"zip_code\":\"1870\",\"safezone_name\":\"San Roque Chapel\",\"province_id\":\"2\",\"person_in_charge\":"
                + "\"Fr. Ben Cruz\",\"contact_no\":\"09175550000\",\"supply_list\":[4,1],\"id\":1}", nominations.get(0).toString());

        // The thank-you dialog appears only after the server answers, so its text is polled until
        // it matches the string resource.
        String thanks = form.getString(R.string.dialog_message_safe_zone_nominate);
        TestServer.pumpUntil(() -> thanks.equals(((TextView) ShadowDialog.getLatestDialog()
                .findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString()));
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Confirming the dialog must close the form.
        assertTrue(form.isFinishing());
    }
}
