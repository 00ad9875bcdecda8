/*
 * Keeps a list of the children it hid, so that turning loading off undoes only its own work. The
 * spinner is created in the constructor and never goes into that list.
 */
package com.peldania.assist.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen's content area with a full-screen loading state. setLoading(true) hides the visible
 * content children and shows a centred spinner instead; setLoading(false) hides the spinner and
 * shows again only the children it hid that are still hidden, so a child whose visibility the
 * screen changed meanwhile keeps the screen's choice.
 */
public class ProgressLayout extends RelativeLayout {

    private final ProgressBar progressBar;
    private final List<View> hidden = new ArrayList<>();

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(progressBar, params);
    }

    public void setLoading(boolean loading) {
        if (loading) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Only visible children are taken, so a second setLoading(true) adds nothing twice
                // and never claims a child that the screen had hidden itself.
                if (child != progressBar && child.getVisibility() == VISIBLE) {
                    // INVISIBLE rather than GONE keeps each child's size, so views laid out
                    // relative to it don't jump while the spinner shows.
                    child.setVisibility(INVISIBLE);
                    hidden.add(child);
                }
            }
            progressBar.setVisibility(VISIBLE);
        } else {
            for (View child : hidden) {
                if (child.getVisibility() == INVISIBLE) {
                    child.setVisibility(VISIBLE);
                }
            }
            // A setLoading(false) with no loading before it finds an empty list and only hides the
            // spinner.
            hidden.clear();
            progressBar.setVisibility(GONE);
        }
    }
}
