/*
 * A plain ordered list of items from which each row builds its buttons.
 */
package com.peldania.assist.widgets.swipe;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons revealed behind one row of a SwipeMenuListView, in the order they were added; that
 * order is the index passed to OnMenuItemClickListener.
 */
public class SwipeMenu {

    private final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    /**
     * Returns the live list, not a copy; each row reads it once, when it builds its buttons.
     */
    List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}
