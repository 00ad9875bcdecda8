/*
 * Click handling is URLSpan's own; only the draw state changes.
 */
package com.peldania.assist.widgets;

import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * A link span that keeps the link colour but drops the underline.
 */
public class URLSpanNoUnderline extends URLSpan {

    public URLSpanNoUnderline(String url) {
        super(url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Order matters: super turns the underline on along with the link colour, so it has to be
        // switched off afterwards.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
