/*
 * Turns TextWatcher into a one-method listener that gets the full current text on each change. The
 * before and after hooks do nothing.
 */
package com.peldania.assist.utils;

import android.text.Editable;
import android.text.TextWatcher;

public class TextChangeWatcher implements TextWatcher {
    private TextListener listener;

    public interface TextListener {
        void onTextChange(String text);
    }
    public TextChangeWatcher(TextListener listener) {
        this.listener = listener;
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Passes the whole text, not just the changed range. The listener must be non-null, since
        // it is called without a check.
        listener.onTextChange(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
