/*
 * Thin wrappers: plain text goes straight to Toast.makeText, and styled text reuses ToastHelper's
 * package-level colouring with one fixed colour.
 */
package com.peldania.assist.widgets;

import android.content.Context;
import android.graphics.Color;
import android.widget.Toast;

/**
 * Toast factories for the social screens; a styled toast shows its text in orange.
 */
public final class CustomToast {

    private static final int STYLED_COLOR = Color.rgb(0xF5, 0x7C, 0x00);

    private CustomToast() {
    }

    public static Toast makeText(Context context, String text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast makeStyledText(Context context, String text, int duration) {
        // The colour covers the whole text, and the caller still has to call show().
        return ToastHelper.makeColored(context, text, STYLED_COLOR, duration);
    }
}
