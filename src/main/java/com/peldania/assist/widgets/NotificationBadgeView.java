/*
 * All setup happens in the constructor: it styles the badge, then reparents the target, so the
 * target must already sit in a ViewGroup and have layout params. The container takes over the
 * target's old index and layout params, which keeps its place in the parent's layout. Inside the
 * container, the target keeps only its width and height. show, hide and reset only switch
 * visibility and text.
 */
package com.peldania.assist.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.peldania.assist.utils.MiscUtils;

/**
 * A small red count badge over the top-right corner of a target view. The target is wrapped, in
 * its place in its parent, by a FrameLayout holding the target and the badge. The badge starts
 * hidden; the caller decides the text.
 */
public class NotificationBadgeView extends TextView {

    public NotificationBadgeView(Context context, View target) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setTypeface(Typeface.DEFAULT_BOLD);
        setGravity(Gravity.CENTER);
        int padding = MiscUtils.dpToPx(context, 4);
        setPadding(padding, 0, padding, 0);
        setMinWidth(MiscUtils.dpToPx(context, 16));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        // Height and minimum width are 16dp and the corner radius is 8dp, so a one-digit badge is
        // a circle and longer text stretches into a pill.
        background.setCornerRadius(MiscUtils.dpToPx(context, 8));
        setBackground(background);
        setVisibility(GONE);

        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        // The target must come out of its parent before it goes into the container, because a view
        // can have only one parent.
        parent.removeView(target);
        FrameLayout container = new FrameLayout(context);
        container.addView(target, new FrameLayout.LayoutParams(targetParams.width, targetParams.height));
        container.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                MiscUtils.dpToPx(context, 16), Gravity.TOP | Gravity.END));
        parent.addView(container, index, targetParams);
    }

    /** Offsets the badge from the target's top and right edges, in dp. */
    public void setBadgeMargin(int margin) {
        // These are the FrameLayout params given in the constructor, so the cast holds.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.topMargin = MiscUtils.dpToPx(getContext(), margin);
        params.rightMargin = MiscUtils.dpToPx(getContext(), margin);
        setLayoutParams(params);
    }

    public void show(boolean animate) {
        setVisibility(VISIBLE);
        if (animate) {
            // Scales the badge from 0 to full size about its centre over 200 ms.
            ScaleAnimation pop = new ScaleAnimation(0, 1, 0, 1,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            pop.setDuration(200);
            startAnimation(pop);
        }
    }

    public void hide() {
        setVisibility(GONE);
    }

    /** Back to the starting state: no count, hidden. */
    public void reset() {
        setText("");
        hide();
    }
}
