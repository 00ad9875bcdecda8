/*
 * Behaves exactly as a RadioGroup; its only member is the constructor that layout inflation calls,
 * so one button is checked at a time.
 */
package com.peldania.assist.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * A row of radio buttons shown as segments (the news feed, profile and supervisor filters).
 */
public class SegmentedGroup extends RadioGroup {

    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
