/*
 * Binds the two views that DashboardActivity marks with BindView, after the base class binds its
 * own, and clears them again on unbind.
 */
package com.peldania.assist.activities.dashboard;

import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.peldania.assist.R;
import com.peldania.assist.activities.BaseActivity_ViewBinding;

public class DashboardActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DashboardActivity target;

  @UiThread
  public DashboardActivity_ViewBinding(DashboardActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails and names the quoted field when the id is missing or has
    // another view type.
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.bottomNavigationViewEx = Utils.findRequiredViewAsType(source, R.id.bottomNavigationView, "field 'bottomNavigationViewEx'", BottomNavigationViewEx.class);
  }

  @Override
  public void unbind() {
    DashboardActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoordinatorLayout = null;
    target.bottomNavigationViewEx = null;

    super.unbind();
  }
}
