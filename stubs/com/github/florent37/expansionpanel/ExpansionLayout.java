// Stand-in for ExpansionPanel's ExpansionLayout (not served): a scroll view that stays collapsed, the library's default, as nothing here expands it.
package com.github.florent37.expansionpanel;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

public class ExpansionLayout extends NestedScrollView {

    public ExpansionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isExpanded() {
        // Always false; the library reports the current state.
        return false;
    }
}
