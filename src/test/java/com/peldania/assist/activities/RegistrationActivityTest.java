/*
 * Tests the registration screen opened directly. The helper waits until the server's three
 * companies fill the spinner, picks one by name, fills name and contacts, copies the captcha
 * answer from the captcha view, and taps register. A valid request ends in a success dialog and a
 * stored verification record that carries the chosen company's id. Empty or malformed contacts, a
 * wrong captcha and an already-known mobile number are all refused, and no verification is stored
 * for them. The server field lets tests read the "verifications" array that the screen's request
 * writes.
 */
package com.peldania.assist.activities;

import static com.peldania.assist.testing.UserActions.awaitDialog;
import static com.peldania.assist.testing.UserActions.confirm;
import static com.peldania.assist.testing.UserActions.error;
import static com.peldania.assist.testing.UserActions.tap;
import static com.peldania.assist.testing.UserActions.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.JsonObject;
import com.peldania.assist.R;
import com.peldania.assist.http.models.response.Company;
import com.peldania.assist.testing.TestServer;
import com.peldania.assist.widgets.CaptchaView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.ReplacementServer;

/** Asking for an account on the native registration screen (started by intent). */
@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {

    private ReplacementServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    /** The screen once the server's companies are listed, with the one named picked. */
    private RegistrationActivity open(String company) {
        RegistrationActivity activity = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        Spinner companies = activity.findViewById(R.id.spnCompany);
        TestServer.pumpUntil(() -> companies.getCount() == 3);
        assertEquals("Harbor Land Corp", ((Company) companies.getItemAtPosition(0)).getName());
        for (int i = 0; i < companies.getCount(); i++)
            if (((Company) companies.getItemAtPosition(i)).getName().equals(company)) companies.setSelection(i);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void fill(RegistrationActivity activity, String email, String mobile) {
        type(activity, R.id.etUserName, "Lea Ramos");
        type(activity, R.id.etEmail, email);
        type(activity, R.id.etMobileNo, mobile);
        // The answer is read from the captcha view itself, so the typed value always matches
        // whatever captcha is currently shown.
        type(activity, R.id.etCaptcha, ((CaptchaView) activity.findViewById(R.id.ivCaptcha)).getAnswer());
        tap(activity, R.id.btnRegister);
    }

    @Test
    public void aVerifiedRequestIsAnsweredWithTheServersMessage() {
        RegistrationActivity activity = open("Metro Water Services");
        // The mobile number is left empty: an e-mail address alone satisfies the contact rule.
        fill(activity, "lea.ramos@metrowater.example", "");
        SweetAlertDialog answer = awaitDialog("Thank you! Your login details will be sent once your account is verified.");
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, answer.getAlertType());
        confirm();
        assertTrue(activity.isFinishing());

        JsonObject request = server.state().getAsJsonArray("verifications").get(0).getAsJsonObject();
        assertEquals("Lea Ramos", request.get("name").getAsString());
        // "Metro Water Services" was picked, and the request stores its company id as "3".
        assertEquals("3", request.get("company_id").getAsString());
        assertEquals("lea.ramos@metrowater.example", request.get("email").getAsString());
    }

    @Test
    public void contactsAndCaptchaAreCheckedAndKnownAccountsRefused() {
        RegistrationActivity activity = open("Northwind Holdings");
        // With both contacts empty, a single error is shown on the e-mail field.
        fill(activity, "", "");
        assertEquals("Enter your email or mobile number.", error(activity, R.id.etEmail));

        // "lea@" and a "+63"-prefixed number are both refused, and each field gets its own error.
        fill(activity, "lea@", "+639171234567");
        assertEquals("Invalid email address", error(activity, R.id.etEmail));
        assertEquals("Invalid mobile number", error(activity, R.id.etMobileNo));

        CaptchaView captcha = activity.findViewById(R.id.ivCaptcha);
        String shown = captcha.getAnswer();
        type(activity, R.id.etMobileNo, "09179990000");
        type(activity, R.id.etEmail, "");
        // The trailing space makes the typed answer differ from the shown one. It is refused, and
        // a new captcha replaces the old answer.
        type(activity, R.id.etCaptcha, shown + " ");
        tap(activity, R.id.btnRegister);
        assertEquals("Invalid captcha", error(activity, R.id.etCaptcha));
        assertNotEquals(shown, captcha.getAnswer());

        // fill() copies the new captcha's answer. The number "09171234567" already belongs to an
        // account, so the server refuses it, the screen stays open, and "verifications" stays
        // empty.
        fill(activity, "", "09171234567");
        awaitDialog("An account with this e-mail address or mobile number already exists.");
        confirm();
        assertFalse(activity.isFinishing());
        assertEquals(0, server.state().getAsJsonArray("verifications").size());
    }
}
