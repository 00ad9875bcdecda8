/*
 * Provides small view helpers: show a dash when text is missing, and limit clicks app-wide through
 * one shared timestamp.
 */
package com.peldania.assist.utils;

import android.os.SystemClock;
import android.widget.TextView;

public class UiUtils {
    private static long lastClickTime;

    public static void setTextOrDash(TextView txtView, String text)
    {
        // Null and empty text show "--", while text made only of spaces is shown as it is.
        if(text != null && !text.equals("") && !text.equals(null) && text != "")
        {
            txtView.setText(text);
        }
        else
        {
            txtView.setText("--");
        }
    }

    public static boolean isClickAllowed() {
        // A rejected click does not reset the timer. Clicks at 5,000, 5,600 and 6,000 ms pass,
        // fail and pass.
        if(SystemClock.elapsedRealtime() - lastClickTime < 1000){
            return false;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        return true;
    }
}
