/*
 * Connects the fragment's annotated fields to the views of its inflated layout. The constructor
 * looks up each view by id in source, stores it in the matching field and loads the titles string
 * array. unbind clears those view fields and the stored target, so one binding can be unbound only
 * once.
 */
package com.peldania.assist.fragments.options;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldania.assist.R;
import com.peldania.assist.widgets.ProgressLayout;
import com.peldania.assist.widgets.SegmentedGroup;
import com.peldania.assist.widgets.swipe.SwipeMenuListView;

public class OptionsSupervisorUpdate_ViewBinding implements Unbinder {
  private OptionsSupervisorUpdate target;

  /**
   * Utils.findRequiredViewAsType throws an exception naming the field when the id is absent or the
   * view has another type, so a layout missing any of these views stops binding at once.
   */
  public OptionsSupervisorUpdate_ViewBinding(OptionsSupervisorUpdate target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.slSupervisorList, "field 'mListView'", SwipeMenuListView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rbSelectAll = Utils.findRequiredViewAsType(source, R.id.rbSelectAll, "field 'rbSelectAll'", RadioButton.class);
    // Bound as a plain View, so only its presence is checked.
    target.mNoConnection = Utils.findRequiredView(source, R.id.viewNoConnection, "field 'mNoConnection'");
    target.spnStatusLevel = Utils.findRequiredViewAsType(source, R.id.spnStatusLevel, "field 'spnStatusLevel'", Spinner.class);
    target.sgLevel = Utils.findRequiredViewAsType(source, R.id.sgLevel, "field 'sgLevel'", SegmentedGroup.class);
    target.tvEmpCount = Utils.findRequiredViewAsType(source, R.id.tvEmpCount, "field 'tvEmpCount'", TextView.class);
    target.rlSpinnerLevel = Utils.findRequiredViewAsType(source, R.id.rlSpinnerLevel, "field 'rlSpinnerLevel'", RelativeLayout.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);

    Context context = source.getContext();
    // titles comes from resources rather than the view tree, and unbind leaves it set.
    target.titles = context.getResources().getStringArray(R.array.nav_supervisor);
  }

  @Override
  public void unbind() {
    OptionsSupervisorUpdate target = this.target;
    // A second call finds target null and throws, since the fields were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mSwipeRefreshLayout = null;
    target.rbSelectAll = null;
    target.mNoConnection = null;
    target.spnStatusLevel = null;
    target.sgLevel = null;
    target.tvEmpCount = null;
    target.rlSpinnerLevel = null;
    target.mProgressLayout = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
