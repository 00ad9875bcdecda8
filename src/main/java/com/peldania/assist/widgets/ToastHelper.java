/*
 * Plain toasts go straight to Toast.makeText; coloured ones pass through makeColored, which
 * CustomToast's styled toasts in this package also use. Nothing is shown here, and no toast is
 * kept.
 */
package com.peldania.assist.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.Toast;

/**
 * Toast factories. Each returns a Toast that the caller shows; success and error toasts colour
 * their text green and red.
 */
public final class ToastHelper {

    private static final int SUCCESS_COLOR = Color.rgb(0x2E, 0x7D, 0x32);
    private static final int ERROR_COLOR = Color.rgb(0xC6, 0x28, 0x28);

    private ToastHelper() {
    }

    public static Toast makeText(Context context, String text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    /**
     * Toast resolves the resource id against the given context.
     */
    public static Toast makeText(Context context, int textRes, int duration) {
        return Toast.makeText(context, textRes, duration);
    }

    public static Toast makeSuccess(Context context, String text, int duration) {
        return makeColored(context, text, SUCCESS_COLOR, duration);
    }

    public static Toast makeError(Context context, String text, int duration) {
        return makeColored(context, text, ERROR_COLOR, duration);
    }

    static Toast makeColored(Context context, String text, int color, int duration) {
        // The span runs from 0 to the text's length, so the whole text takes the colour; an empty
        // string gets an empty span.
        SpannableString styled = new SpannableString(text);
        styled.setSpan(new ForegroundColorSpan(color), 0, styled.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return Toast.makeText(context, styled, duration);
    }
}
