/*
 * Checks CaptchaView on its own in a plain Robolectric Application. A view built without
 * attributes must already hold a six-character answer from the restricted alphabet, and an image.
 * A call to getValidataAndSetImage must then swap in a new answer and a different Drawable object.
 */
package com.peldania.assist.widgets;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The captcha that registration checks the typed answer against: a challenge exists as
 * soon as the view is inflated, and a refresh replaces both the answer and its image, so the old
 * answer no longer passes. A plain Application: the widget needs nothing of the app's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetsTest {

    @Test
    public void captchaHasAnAnswerFromTheStartAndRefreshReplacesIt() {
        CaptchaView captcha = new CaptchaView(RuntimeEnvironment.getApplication(), null);
        String first = captcha.getAnswer();
        Drawable firstImage = captcha.getDrawable();
        // The character class leaves out I, O, l, 0 and 1. The answer is also passed as the
        // failure message.
        assertTrue(first, first.matches("[A-HJ-NP-Za-km-z2-9]{6}"));
        assertNotNull(firstImage);

        captcha.getValidataAndSetImage();

        assertTrue(captcha.getAnswer().matches("[A-HJ-NP-Za-km-z2-9]{6}"));
        assertNotEquals(first, captcha.getAnswer());
        // assertNotSame compares object identity, so any new Drawable instance passes.
        assertNotSame(firstImage, captcha.getDrawable());
    }
}
