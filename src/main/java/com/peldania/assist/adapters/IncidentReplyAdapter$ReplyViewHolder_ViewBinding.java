/*
 * Connects a reply row's holder to the photo view and to the name, time and message TextViews
 * found by id in the row's view. Unbind clears all four fields and can run only once; a second
 * call throws IllegalStateException.
 */
package com.peldania.assist.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldania.assist.R;
import com.peldania.assist.widgets.CircleImageView;

public class IncidentReplyAdapter$ReplyViewHolder_ViewBinding implements Unbinder {
  private IncidentReplyAdapter.ReplyViewHolder target;

  public IncidentReplyAdapter$ReplyViewHolder_ViewBinding(
      IncidentReplyAdapter.ReplyViewHolder target,
      View source) {
    this.target = target;

    // The photo must be a CircleImageView, since the adapter loads the reply photo into this
    // field.
    target.civPhoto = Utils.findRequiredViewAsType(source, R.id.civPhoto, "field 'civPhoto'", CircleImageView.class);
    target.tvEmployeeName = Utils.findRequiredViewAsType(source, R.id.tvEmployeeName, "field 'tvEmployeeName'", TextView.class);
    target.tvTimeAgo = Utils.findRequiredViewAsType(source, R.id.tvTimeAgo, "field 'tvTimeAgo'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    IncidentReplyAdapter.ReplyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civPhoto = null;
    target.tvEmployeeName = null;
    target.tvTimeAgo = null;
    target.tvMessage = null;
  }
}
