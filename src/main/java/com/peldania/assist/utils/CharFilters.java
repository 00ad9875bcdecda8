/*
 * Holds one shared input filter for text fields that blocks any edit whose inserted text contains
 * a surrogate or other-symbol character.
 */
package com.peldania.assist.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class CharFilters {
    // Rejects input that contains surrogate characters or other symbols such as emoji
    public static InputFilter charFilter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    int typeVal = Character.getType(source.charAt(i));

                    if ((typeVal == Character.SURROGATE) || (typeVal == Character.OTHER_SYMBOL)) {
                        // The empty string discards the whole inserted range, not just the
                        // matching character, so pasting "ab" plus such a character inserts
                        // nothing.
                        return "";
                    }
                }
                // Null tells the framework to keep the inserted text unchanged.
                return null;
            }

        };
}
