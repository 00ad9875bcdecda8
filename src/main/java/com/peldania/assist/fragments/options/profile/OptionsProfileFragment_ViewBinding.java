/*
 * Binds the views and the string array that OptionsProfileFragment declares with ButterKnife
 * annotations, and releases them again. The constructor looks up each view by id in the inflated
 * layout and stores it in the fragment's field, and unbind sets those fields back to null.
 */
package com.peldania.assist.fragments.options.profile;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldania.assist.R;
import com.peldania.assist.widgets.CircleImageView;
import com.peldania.assist.widgets.SegmentedGroup;

public class OptionsProfileFragment_ViewBinding implements Unbinder {
  private OptionsProfileFragment target;

  /**
   * Each lookup throws if the id is missing or the view is of another type, so the layout must
   * contain all eight views.
   */
  public OptionsProfileFragment_ViewBinding(OptionsProfileFragment target, View source) {
    this.target = target;

    target.sgInformation = Utils.findRequiredViewAsType(source, R.id.sgInformation, "field 'sgInformation'", SegmentedGroup.class);
    target.rbCheckIns = Utils.findRequiredViewAsType(source, R.id.rbCheckIns, "field 'rbCheckIns'", RadioButton.class);
    target.civProfilePic = Utils.findRequiredViewAsType(source, R.id.civProfilePic, "field 'civProfilePic'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tvDepartment, "field 'tvDepartment'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tvCompany, "field 'tvCompany'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    Context context = source.getContext();
    // titles comes from resources, not from the layout, so unbind leaves it set.
    target.titles = context.getResources().getStringArray(R.array.nav_profile);
  }

  @Override
  public void unbind() {
    OptionsProfileFragment target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sgInformation = null;
    target.rbCheckIns = null;
    target.civProfilePic = null;
    target.tvName = null;
    target.tvDepartment = null;
    target.tvCompany = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
