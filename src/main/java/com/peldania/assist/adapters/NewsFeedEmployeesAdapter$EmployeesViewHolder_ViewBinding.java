/*
 * Wires the employee feed row holder's view fields to the views found by id in an inflated row,
 * and clears them again on unbind. The constructor fills every field at once and fails if a
 * required view is absent or has the wrong type. unbind nulls the same fields and can run only
 * once per instance, because it drops its target first.
 */
package com.peldania.assist.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldania.assist.R;
import com.peldania.assist.widgets.CircleImageView;

public class NewsFeedEmployeesAdapter$EmployeesViewHolder_ViewBinding implements Unbinder {
  private NewsFeedEmployeesAdapter.EmployeesViewHolder target;

  public NewsFeedEmployeesAdapter$EmployeesViewHolder_ViewBinding(
      NewsFeedEmployeesAdapter.EmployeesViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with the id or the view is not of the given class,
    // so the row layout must hold all eleven views.
    target.civPhoto = Utils.findRequiredViewAsType(source, R.id.civPhoto, "field 'civPhoto'", CircleImageView.class);
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.ivLocation, "field 'ivLocation'", ImageView.class);
    // The tvName field takes the view whose id is tvNameStatus.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvNameStatus, "field 'tvName'", TextView.class);
    target.tvTimeAgo = Utils.findRequiredViewAsType(source, R.id.tvTimeAgo, "field 'tvTimeAgo'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    target.btnReplies = Utils.findRequiredViewAsType(source, R.id.btnReplies, "field 'btnReplies'", Button.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btnShare, "field 'btnShare'", Button.class);
    // This field is kept as a plain View, so the lookup only checks that the view exists.
    target.containerLocation = Utils.findRequiredView(source, R.id.containerLocation, "field 'containerLocation'");
    target.ivAdvisoryPhoto = Utils.findRequiredViewAsType(source, R.id.ivAdvisoryPhoto, "field 'ivAdvisoryPhoto'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewsFeedEmployeesAdapter.EmployeesViewHolder target = this.target;
    // A second unbind finds target already null and throws here instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civPhoto = null;
    target.ivLocation = null;
    target.tvName = null;
    target.tvTimeAgo = null;
    target.tvLocation = null;
    target.tvMessage = null;
    target.btnConfirm = null;
    target.btnReplies = null;
    target.btnShare = null;
    target.containerLocation = null;
    target.ivAdvisoryPhoto = null;
  }
}
