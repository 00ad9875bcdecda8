/*
 * Fills a check-in row holder with its nine views on construction, the photo as a CircleImageView
 * and the rest as TextViews, and nulls them all on unbind. The target is cleared first, so a
 * second unbind throws instead of running again.
 */
package com.peldania.assist.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldania.assist.R;
import com.peldania.assist.widgets.CircleImageView;

public class ReportInAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The target is non-null from construction until unbind.
   */
  private ReportInAdapter.ViewHolder target;

  public ReportInAdapter$ViewHolder_ViewBinding(ReportInAdapter.ViewHolder target, View source) {
    this.target = target;

    // Any id missing from the row, or bound to a view of another class, throws at once with the
    // field name in the message.
    target.civPhoto = Utils.findRequiredViewAsType(source, R.id.civPhoto, "field 'civPhoto'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvTimeAgo = Utils.findRequiredViewAsType(source, R.id.tvTimeAgo, "field 'tvTimeAgo'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    target.tvDisasterName = Utils.findRequiredViewAsType(source, R.id.tvDisasterName, "field 'tvDisasterName'", TextView.class);
    target.tvStatusType = Utils.findRequiredViewAsType(source, R.id.tvStatusType, "field 'tvStatusType'", TextView.class);
    target.tvDisasterType = Utils.findRequiredViewAsType(source, R.id.tvDisasterType, "field 'tvDisasterType'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportInAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the holder from referencing the row's views.
    target.civPhoto = null;
    target.tvName = null;
    target.tvStatus = null;
    target.tvTimeAgo = null;
    target.tvLocation = null;
    target.tvMessage = null;
    target.tvDisasterName = null;
    target.tvStatusType = null;
    target.tvDisasterType = null;
  }
}
