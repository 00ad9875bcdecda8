/*
 * Checks the More list's labels for two users, logging in each in turn within one test.
 * maria.santos sees "Supervisor Update" between FAQs and Volunteer, and jose.reyes does not.
 */
package com.peldania.assist.fragments.options;

import static com.peldania.assist.fragments.options.OptionsScreens.dashboard;
import static com.peldania.assist.fragments.options.OptionsScreens.labels;
import static com.peldania.assist.fragments.options.OptionsScreens.login;
import static com.peldania.assist.fragments.options.OptionsScreens.moreTab;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionsListTest {

    @Test
    public void supervisorUpdateIsListedForRoleFourOnly() {
        login("maria.santos");
        // Seven options for maria.santos, with Logout still last.
        assertEquals(Arrays.asList("Profile", "FAQs", "Supervisor Update", "Volunteer", "Donate via GCash", "Settings", "Logout"),
                labels(moreTab(dashboard())));
        login("jose.reyes");
        // Without "Supervisor Update" the list has six options, so Logout moves up one position.
        assertEquals(Arrays.asList("Profile", "FAQs", "Volunteer", "Donate via GCash", "Settings", "Logout"),
                labels(moreTab(dashboard())));
    }
}
