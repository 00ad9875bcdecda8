/*
 * Binds RescueEmployeesActivity's view fields to views in the inflated layout and clears them
 * again on unbind. The constructor first lets BaseActivity_ViewBinding bind the base fields, then
 * looks up each id as required, so a missing id fails with the field name in the exception
 * message. The tab titles are read from the tab_rescue array of the source view's resources.
 */
package com.peldania.assist.activities;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.peldania.assist.R;
import com.peldania.assist.widgets.ProgressLayout;
import com.peldania.assist.widgets.RescueSegmentedGroup;

public class RescueEmployeesActivity_ViewBinding extends BaseActivity_ViewBinding {
    private RescueEmployeesActivity target;

    public RescueEmployeesActivity_ViewBinding(RescueEmployeesActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLayout.class);
        target.sgEmployees = Utils.findRequiredViewAsType(source, R.id.sgEmployees, "field 'sgEmployees'", RescueSegmentedGroup.class);
        target.rbAll = Utils.findRequiredViewAsType(source, R.id.rbAll, "field 'rbAll'", RadioButton.class);
        target.lvRescueEmployees = Utils.findRequiredViewAsType(source, R.id.lvRescueEmployees, "field 'lvRescueEmployees'", ListView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mNoConnection = Utils.findRequiredView(source, R.id.viewNoConnection, "field 'mNoConnection'");
        target.tvEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'tvEmpty'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);

        Resources res = source.getContext().getResources();
        target.titles = res.getStringArray(R.array.tab_rescue);
    }

    @Override
    public void unbind() {
        RescueEmployeesActivity target = this.target;
        // A second unbind fails fast. The target reference is cleared first so the binding cannot
        // be used again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressLayout = null;
        target.sgEmployees = null;
        target.rbAll = null;
        target.lvRescueEmployees = null;
        target.mSwipeRefreshLayout = null;
        target.mNoConnection = null;
        target.tvEmpty = null;
        target.tabLayout = null;
        target.viewPager = null;

        // The base binding is released last, after this class's own fields.
        super.unbind();
    }
}
