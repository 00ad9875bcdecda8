// Stand-in for BottomNavigationViewEx (not served): a BottomNavigationView with items by position.
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.support.design.R;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.widget.BottomNavigationView;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Method;

public class BottomNavigationViewEx extends BottomNavigationView {

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A selected item's label grows and its icon moves by factors the item computes from its two
     * label sizes; computed from equal sizes, they leave both in place.
     */
    public void enableAnimation(boolean enable) {
        ViewGroup menuView = (ViewGroup) getChildAt(0);
        try {
            Method factors = BottomNavigationItemView.class.getDeclaredMethod("calculateTextScaleFactors", float.class, float.class);
            factors.setAccessible(true);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                View item = menuView.getChildAt(i);
                float small = ((TextView) item.findViewById(R.id.smallLabel)).getTextSize();
                float large = ((TextView) item.findViewById(R.id.largeLabel)).getTextSize();
                factors.invoke(item, small, enable ? large : small);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public BottomNavigationItemView getBottomNavigationItemView(int position) {
        return (BottomNavigationItemView) ((ViewGroup) getChildAt(0)).getChildAt(position);
    }

    /** The position of the checked item. */
    public int getCurrentItem() {
        Menu menu = getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isChecked()) {
                return i;
            }
        }
        return -1;
    }

    /** Selects the item at this position as a tap does, telling the selection listener. */
    public void setCurrentItem(int position) {
        setSelectedItemId(getMenu().getItem(position).getItemId());
    }
}
