/*
 * Assigns RescueActivity's five view fields from the layout after the base binding runs, and
 * unbind nulls them before calling the base unbind. A missing id or a wrong view type makes the
 * Butterknife lookup throw with the field's description.
 */
package com.peldania.assist.activities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.peldania.assist.R;
import com.peldania.assist.widgets.ProgressLayout;

public class RescueActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RescueActivity target;

  public RescueActivity_ViewBinding(RescueActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLayout.class);
    target.lvRescue = Utils.findRequiredViewAsType(source, R.id.lvRescue, "field 'lvRescue'", ListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mNoConnection = Utils.findRequiredView(source, R.id.viewNoConnection, "field 'mNoConnection'");
    // Bound to the framework id android.R.id.empty rather than an app id.
    target.tvEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    RescueActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressLayout = null;
    target.lvRescue = null;
    target.swipeRefreshLayout = null;
    target.mNoConnection = null;
    target.tvEmpty = null;

    super.unbind();
  }
}
