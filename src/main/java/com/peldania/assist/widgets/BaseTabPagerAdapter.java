/*
 * Adds only a plain-string form of the page title to FragmentPagerAdapter.
 */
package com.peldania.assist.widgets;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The pager adapter behind the screens' tab layouts. Subclasses give the pages and their titles;
 * getPageTitleText is the title as plain text.
 */
public abstract class BaseTabPagerAdapter extends FragmentPagerAdapter {

    public BaseTabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * String.valueOf drops any styling from the CharSequence and turns a null title into the text
     * null.
     */
    public String getPageTitleText(int position) {
        return String.valueOf(getPageTitle(position));
    }
}
