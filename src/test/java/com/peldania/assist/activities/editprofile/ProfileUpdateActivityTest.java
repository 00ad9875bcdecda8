/*
 * Drives the profile editor through the screens a user passes: it signs in against a replacement
 * server, then opens the editor either from the Profile tab or as the login screen's forced
 * update. Fields are edited directly or through the list and number screens, then saved, and the
 * test checks both the dialogs and the records stored on the server. Robolectric does not start
 * activities itself, so each sub-screen is built from the intent the editor started, and its
 * result is fed back with receiveResult so the editor's result handling runs as on a device. The
 * server and profile fields are set by openFromProfile or forced and read by every other helper,
 * so one of those must run first.
 */
package com.peldania.assist.activities.editprofile;

import static com.peldania.assist.fragments.options.OptionsScreens.dashboard;
import static com.peldania.assist.fragments.options.OptionsScreens.idle;
import static com.peldania.assist.fragments.options.OptionsScreens.login;
import static com.peldania.assist.fragments.options.OptionsScreens.open;
import static com.peldania.assist.fragments.options.OptionsScreens.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.JsonObject;
import com.peldania.assist.R;
import com.peldania.assist.activities.BaseActivity;
import com.peldania.assist.activities.dashboard.DashboardActivity;
import com.peldania.assist.activities.editprofile.updatecontactnumber.UpdateContactNumberActivity;
import com.peldania.assist.activities.editprofile.updateprofilegenericlist.UpdateProfileGenericListActivity;
import com.peldania.assist.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileUpdateActivityTest {

    /**
     * Set by login in openFromProfile or forced; tests read the stored records from it after
     * saving.
     */
    private ReplacementServer server;
    /**
     * The editor under test; pick, number, done and save all act on it, so it must be assigned
     * before they run.
     */
    private ProfileUpdateActivity profile;

    /** The editor as the Profile's edit icon opens it. */
    private void openFromProfile(String username) {
        server = login(username);
        DashboardActivity dashboard = dashboard();
        open(dashboard, "Profile");
        ((TabLayout) screen(dashboard).findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Pumps until the email field holds an @, so the edit icon is tapped only once the fetched
        // profile is on screen.
        TestServer.pumpUntil(() -> ((TextView) screen(dashboard).findViewById(R.id.tvEmailAddress)).getText().toString().contains("@"));
        dashboard.findViewById(R.id.abCustomMenuIcon).performClick();
        // The edit icon's intent is taken from the dashboard's shadow and used to build and set up
        // the editor by hand.
        profile = Robolectric.buildActivity(ProfileUpdateActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
    }

    /** The picker the row opens: taps the entry named name (searching for it in the server's lists), then Done. */
    private void pick(int rowId, String name) {
        profile.findViewById(rowId).performClick();
        // Kept so done can hand the reply back; receiveResult matches it to this request by its
        // intent.
        ShadowActivity.IntentForResult request = shadowOf(profile).getNextStartedActivityForResult();
        UpdateProfileGenericListActivity picker = Robolectric.buildActivity(UpdateProfileGenericListActivity.class, request.intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.rvList);
        // The list is filled from the server asynchronously, so the test pumps until at least one
        // row exists.
        TestServer.pumpUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Only searchable lists show the search card; typing the name narrows the list so the
        // wanted row comes early.
        if (picker.findViewById(R.id.cvSearch).isShown()) ((EditText) picker.findViewById(R.id.etSearch)).setText(name);
        // Idling lets the filtered list settle before its rows are read.
        idle();
        // Scrolls row by row because only laid-out rows have view holders. The loop has no bound,
        // so it relies on name being listed; past the last row the holder is null and the helper
        // throws.
        for (int i = 0; ; i++) {
            list.scrollToPosition(i);
            idle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row.findViewById(R.id.tvItem)).getText().toString().equals(name)) {
                row.performClick();
                break;
            }
        }
        done(picker, request);
    }

    /** The number screen the row opens: types the primary number, then Done. */
    private void number(int rowId, String primary) {
        profile.findViewById(rowId).performClick();
        ShadowActivity.IntentForResult request = shadowOf(profile).getNextStartedActivityForResult();
        UpdateContactNumberActivity numbers = Robolectric.buildActivity(UpdateContactNumberActivity.class, request.intent).setup().get();
        ((EditText) numbers.findViewById(R.id.etPrimaryContactNumber)).setText(primary);
        // The primary number is the only field typed; any secondary number keeps what the screen
        // loaded.
        done(numbers, request);
    }

    /**
     * Taps the sub-screen's toolbar Done text, checks that it finished, and forwards its result
     * code and intent to the editor as the framework would on return.
     */
    private void done(BaseActivity screen, ShadowActivity.IntentForResult request) {
        screen.findViewById(R.id.abCustomMenuText).performClick();
        assertTrue(screen.isFinishing());
        shadowOf(profile).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /**
     * Taps the editor's toolbar save text and idles the main looper; a server reply may still need
     * pumping afterwards.
     */
    private void save() {
        profile.findViewById(R.id.abCustomMenuText).performClick();
        idle();
    }

    /**
     * Reads the message of the latest dialog, so it throws if no dialog has been shown yet.
     */
    private String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString();
    }

    /**
     * Taps the confirm button of the latest dialog, which must be a SweetAlertDialog for the cast
     * to hold.
     */
    private void confirm() {
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
    }

    @Test
    public void eachFieldEditsAndSavingStoresThemOnTheServer() {
        openFromProfile("maria.santos");
        // The stored city is drawn before editing, so seeing Pasig later proves the picker's
        // result replaced it.
        assertEquals("Makati", ((TextView) profile.findViewById(R.id.tvAddressCity)).getText().toString());
        ((EditText) profile.findViewById(R.id.etAddressStreet)).setText("7 Caruncho Avenue");
        ((EditText) profile.findViewById(R.id.etEmergencyContactFirstName)).setText("Lucia");
        pick(R.id.llAddressCity, "Pasig");
        pick(R.id.llAddressState, "Rizal");
        pick(R.id.llBloodType, "O-");
        pick(R.id.llEmergencyRelationship, "Parent");
        number(R.id.llMobileNumber, "09998887777");
        number(R.id.llEmergencyContactNumber, "0288889999");
        assertEquals("Pasig", ((TextView) profile.findViewById(R.id.tvAddressCity)).getText().toString());
        assertEquals("O-", ((TextView) profile.findViewById(R.id.tvBloodType)).getText().toString());

        save();
        // The editor stays open until the success dialog is confirmed.
        TestServer.pumpUntil(() -> ShadowDialog.getLatestDialog().isShowing() && dialogText().equals("Your profile has been updated."));
        confirm();
        // Confirming ends the editor with RESULT_OK for whoever opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
        assertTrue(profile.isFinishing());
        JsonObject maria = server.find("users", "1");
        // Picked entries are stored as the server's ids rather than their names, while typed text
        // and numbers are stored as entered.
        assertEquals("7 Caruncho Avenue|4|2|8|2|Lucia|09998887777|0288889999", String.join("|", maria.get("address_street").getAsString(),
                maria.get("city_id").getAsString(), maria.get("state_id").getAsString(), maria.get("bloodtype_id").getAsString(),
                maria.get("ec_relationship_id").getAsString(), maria.get("ec_first_name").getAsString(),
                maria.get("mobile_no").getAsString(), maria.get("emergency_contact_no").getAsString()));
    }

    @Test
    public void theServersFieldErrorsShowAndNothingIsSaved() {
        openFromProfile("maria.santos");
        // 091712345678 has twelve digits, one more than the 09XXXXXXXXX pattern, so the save is
        // refused with that field's message.
        number(R.id.llMobileNumber, "091712345678");
        save();
        TestServer.pumpUntil(() -> dialogText().startsWith("Unable to update record."));
        assertTrue(dialogText().contains("Please enter a valid mobile number (09XXXXXXXXX)."));
        assertFalse(profile.isFinishing());
        // The seeded number is unchanged, so the refused save wrote nothing.
        assertEquals("09171234567", server.find("users", "1").get("mobile_no").getAsString());
    }

    @Test
    public void backWithChangesAsksToDiscard() {
        openFromProfile("jose.reyes");
        // With no edits, back closes at once without asking.
        profile.onBackPressed();
        assertTrue(profile.isFinishing());

        openFromProfile("jose.reyes");
        ((EditText) profile.findViewById(R.id.etAddressStreet)).setText("4 Shaw Boulevard");
        // After an edit, back keeps the editor open and asks first.
        profile.onBackPressed();
        assertFalse(profile.isFinishing());
        android.support.v7.app.AlertDialog ask = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Discard your changes?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // The positive answer discards the edit; idling lets the click's handler finish the
        // editor.
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(profile.isFinishing());
    }

    /** What the login screen starts when the server lists fields to update; the profile is fetched. */
    private ActivityController<ProfileUpdateActivity> forced() {
        server = login("ben.lim");
        // The extras mirror what the login screen passes; the token is the first session key the
        // server holds after login, prefixed with Bearer.
        Intent forced = new Intent().putExtra("user_id", "4").putExtra("from_force_update", true)
                .putExtra("token", "Bearer " + server.state().getAsJsonObject("sessions").keySet().iterator().next())
                .putExtra("to_update", new String[]{"blood_type", "emergency_contact_number"});
        // Returns an unstarted controller so each test chooses how far to drive the lifecycle.
        return Robolectric.buildActivity(ProfileUpdateActivity.class, forced.setClass(org.robolectric.RuntimeEnvironment.getApplication(), ProfileUpdateActivity.class));
    }

    @Test
    public void backBeforeTheProfileArrivesCloses() {
        // Not yet drawn, so the main looper has not run and the fetched profile is still pending.
        profile = forced().create().start().postCreate(null).resume().get();
        profile.onBackPressed();
        assertTrue(profile.isFinishing());
    }

    @Test
    public void forcedFromLoginEachListedFieldMustChange() {
        profile = forced().setup().get();
        // The fetched profile shows the current blood type, B+, before anything is changed.
        TestServer.pumpUntil(() -> ((TextView) profile.findViewById(R.id.tvBloodType)).getText().toString().equals("B+"));
        // The forced notice is open on arrival; it is only read here, not dismissed.
        assertEquals("Some of your profile information needs to be updated", dialogText());

        save();
        // Saving while any listed field is unchanged shows this warning instead of sending, first
        // with both fields pending, then with only the number left.
        assertEquals("There are still items you need to update.", dialogText());
        pick(R.id.llBloodType, "AB+");
        save();
        assertEquals("There are still items you need to update.", dialogText());
        number(R.id.llEmergencyContactNumber, "09170001111");
        save();
        TestServer.pumpUntil(() -> dialogText().equals("Your profile has been updated."));
        confirm();
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
        JsonObject ben = server.find("users", "4");
        // After saving, the blood type holds a new id, the number is stored, and the server's
        // for_update list is empty.
        assertEquals("5 09170001111 []", ben.get("bloodtype_id").getAsString() + " " + ben.get("emergency_contact_no").getAsString() + " " + ben.get("for_update"));
    }
}
