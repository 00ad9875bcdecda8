/*
 * Fills NewsFeedFragment's view fields by looking up each id in the given root view and casting it
 * to the field's type, and loads its titles array from the resources of that view's context.
 * unbind clears the view fields once and refuses a second call.
 */
package com.peldania.assist.fragments;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldania.assist.R;
import com.peldania.assist.widgets.SegmentedGroup;

public class NewsFeedFragment_ViewBinding implements Unbinder {
    private NewsFeedFragment target;

    public NewsFeedFragment_ViewBinding(NewsFeedFragment target, View source) {
        this.target = target;
        target.sgNewsFeed = Utils.findRequiredViewAsType(source, R.id.sgNewsFeed, "field 'sgNewsFeed'", SegmentedGroup.class);
        target.rbCmdCenter = Utils.findRequiredViewAsType(source, R.id.rbCmdCenter, "field 'rbCmdCenter'", RadioButton.class);
        target.rbEmployees = Utils.findRequiredViewAsType(source, R.id.rbEmployees, "field 'rbEmployees'", RadioButton.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        // The titles come from resources, not from the view tree, so no id lookup is involved.
        target.titles = source.getContext().getResources().getStringArray(R.array.nav_news_feed);
    }

    @Override
    public void unbind() {
        NewsFeedFragment target = this.target;
        // The target is set to null on the first unbind, so any later call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the view fields are cleared; the titles array stays on the fragment.
        target.sgNewsFeed = null;
        target.rbCmdCenter = null;
        target.rbEmployees = null;
        target.tabLayout = null;
        target.viewPager = null;
    }
}
