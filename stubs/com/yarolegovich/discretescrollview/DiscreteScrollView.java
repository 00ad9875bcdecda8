// Stand-in for DiscreteScrollView (not served): a horizontal RecyclerView.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * No snapping or layout manager is set here, unlike DiscreteScrollView.
 */
public class DiscreteScrollView extends RecyclerView {

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
