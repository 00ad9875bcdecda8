/*
 * create gets no position, so menus can't differ by item; each row view simply gets its own menu
 * object.
 */
package com.peldania.assist.widgets.swipe;

/**
 * Fills the menu of one row of a SwipeMenuListView; called once for every row view it builds.
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
