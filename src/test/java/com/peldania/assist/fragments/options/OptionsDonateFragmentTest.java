/*
 * Tests that the GCash donate screen requires both an account number and an amount. The notice
 * dialog must appear only when both are filled.
 */
package com.peldania.assist.fragments.options;

import static com.peldania.assist.fragments.options.OptionsScreens.dashboard;
import static com.peldania.assist.fragments.options.OptionsScreens.idle;
import static com.peldania.assist.fragments.options.OptionsScreens.login;
import static com.peldania.assist.fragments.options.OptionsScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peldania.assist.R;
import com.peldania.assist.activities.dashboard.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OptionsDonateFragmentTest {

    @Test
    public void accountAndAmountAreEachRequiredOtherwiseTheNoticeShows() {
        login("jose.reyes");
        DashboardActivity dashboard = dashboard();
        open(dashboard, "Donate via GCash");
        View screen = OptionsScreens.screen(dashboard);
        EditText account = screen.findViewById(R.id.etAccountNo);
        EditText amount = screen.findViewById(R.id.etAmount);

        screen.findViewById(R.id.buttonDonate).performClick();
        assertEquals("Required field", account.getError().toString());
        assertEquals("Required field", amount.getError().toString());
        // With both fields empty, each shows "Required field" and no dialog opens.
        assertNull(ShadowDialog.getLatestDialog());

        account.setText("09171234567");
        // The looper is idled after each setText, so text watchers run before the next press.
        idle();
        screen.findViewById(R.id.buttonDonate).performClick();
        // An account without an amount still opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        amount.setText("500");
        idle();
        screen.findViewById(R.id.buttonDonate).performClick();
        // The notice is a SweetAlert dialog whose content text is read by the library's id.
        assertEquals("Thank you for your donation.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());
    }
}
