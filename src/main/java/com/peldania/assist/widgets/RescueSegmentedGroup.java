/*
 * Adds nothing to RadioGroup; it only provides the constructor that layout inflation calls, so
 * selection works as in RadioGroup.
 */
package com.peldania.assist.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * The segmented All/Threat/Urgent filter of the rescue list.
 */
public class RescueSegmentedGroup extends RadioGroup {

    public RescueSegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
