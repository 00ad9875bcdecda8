/*
 * The setters only store values; nothing is built until createView, which each row calls once
 * while building its menu, so later changes don't reach existing buttons.
 */
package com.peldania.assist.widgets.swipe;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * One button of a SwipeMenu: an icon centred on a background (drawable or colour resource), as
 * wide as setWidth says in pixels and as tall as the row.
 */
public class SwipeMenuItem {

    private final Context context;
    /**
     * Stays zero until setWidth is called, and a zero-width item adds no room to the row's menu.
     */
    private int width;
    private int icon;
    private int background;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    int getWidth() {
        return width;
    }

    ImageView createView() {
        ImageView view = new ImageView(context);
        // The row adds up these widths to size its menu; for example, two 180px items give a 360px
        // menu.
        view.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setScaleType(ImageView.ScaleType.CENTER);
        view.setImageResource(icon);
        view.setBackgroundResource(background);
        return view;
    }
}
