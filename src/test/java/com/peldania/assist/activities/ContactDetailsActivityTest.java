/*
 * Opens a hotline contact from the dashboard's contacts tab and checks the details screen it
 * starts: the name and title, the landline and mobile number rows, and the intents their buttons
 * send. numbers() flattens one number list into a single string, marking rows whose SMS button is
 * shown, so one assertion covers each list. The last part denies the call permission and checks
 * that a call button then starts nothing.
 */
package com.peldania.assist.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.peldania.assist.R;
import com.peldania.assist.activities.dashboard.DashboardActivity;
import com.peldania.assist.testing.DashboardTabs;
import com.peldania.assist.testing.TestServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactDetailsActivityTest {

    /**
     * Walks the list's child views, each holding a number and an SMS button. Each row adds its
     * number and then " (sms) " if the SMS button is visible, or a plain space. trim drops the
     * trailing space, so a single mobile row with SMS, "09171234000", gives "09171234000 (sms)".
     */
    private static String numbers(ContactDetailsActivity details, int listId) {
        ViewGroup list = details.findViewById(listId);
        StringBuilder numbers = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            numbers.append(((TextView) row.findViewById(R.id.tvNumber)).getText())
                    .append(row.findViewById(R.id.btnSms).getVisibility() == View.VISIBLE ? " (sms) " : " ");
        }
        return numbers.toString().trim();
    }

    @Test
    public void aContactShowsItsNumbersToCallOrText() {
        TestServer.get();
        DashboardTabs.signIn();
        DashboardActivity dashboard = DashboardTabs.open(DashboardTabs.HOTLINES);
        // The contacts list is filled from the server's answer, so the test pumps until the view
        // exists and holds more than two entries before clicking one.
        TestServer.pumpUntil(() -> dashboard.findViewById(R.id.lvContacts) != null
                && ((ListView) dashboard.findViewById(R.id.lvContacts)).getCount() > 2);
        ListView contacts = dashboard.findViewById(R.id.lvContacts);
        // Position 5 is passed as both position and id; the test expects it to be the Red Cross
        // Hotline entry.
        contacts.performItemClick(null, 5, 5);
        // The click starts the details screen with startActivity; the captured intent is reused to
        // build it.
        Intent opened = shadowOf(dashboard).getNextStartedActivity();

        ContactDetailsActivity details = Robolectric.buildActivity(ContactDetailsActivity.class, opened).setup().get();
        assertEquals("Red Cross Hotline", ((TextView) details.findViewById(R.id.tvContactName)).getText().toString());
        assertEquals("Red Cross Hotline", ((TextView) details.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("143 (02) 8790 2300", numbers(details, R.id.lvContactLandline));
        assertEquals("09171234000 (sms)", numbers(details, R.id.lvContactMobile));
        // Since this contact has a mobile number, the "no mobile numbers" notice stays hidden.
        assertEquals(View.GONE, details.findViewById(R.id.tvNoMobileNumbers).getVisibility());

        View mobile = ((ViewGroup) details.findViewById(R.id.lvContactMobile)).getChildAt(0);
        mobile.findViewById(R.id.btnSms).performClick();
        Intent sms = shadowOf(details).getNextStartedActivity();
        // The SMS intent carries the number as an "address" extra with the mms-sms type, not as
        // data.
        assertEquals(Intent.ACTION_VIEW + " vnd.android-dir/mms-sms 09171234000",
                sms.getAction() + " " + sms.getType() + " " + sms.getStringExtra("address"));
        mobile.findViewById(R.id.btnCall).performClick();
        Intent call = shadowOf(details).getNextStartedActivity();
        // A call instead carries the number as a tel: URI in the intent's data.
        assertEquals(Intent.ACTION_CALL + " tel:09171234000", call.getAction() + " " + call.getData());

        // Without the phone permission the Dashboard asks for, a call starts nothing.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        // Lets main-looper work due within two seconds run after the permission change, before the
        // next click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((ViewGroup) details.findViewById(R.id.lvContactLandline)).getChildAt(0).findViewById(R.id.btnCall).performClick();
        // Null means the landline's call button started no activity without the permission.
        assertNull(shadowOf(details).getNextStartedActivity());
    }
}
