/*
 * Connects the load-previous row's holder to its clickable area, progress bar and label. The
 * clickable area is found as a plain View with no type check. Unbind clears all three fields and
 * can run only once; a second call throws IllegalStateException.
 */
package com.peldania.assist.adapters;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldania.assist.R;

public class IncidentReplyAdapter$LoadPreviousViewHolder_ViewBinding implements Unbinder {
  private IncidentReplyAdapter.LoadPreviousViewHolder target;

  public IncidentReplyAdapter$LoadPreviousViewHolder_ViewBinding(
      IncidentReplyAdapter.LoadPreviousViewHolder target, View source) {
    this.target = target;

    target.mLoadPrevious = Utils.findRequiredView(source, R.id.mLoadPrevious, "field 'mLoadPrevious'");
    // The field is named mProgressBar but it is bound to the view with id progressBar; the lookup
    // uses the id, so a renamed layout id must be changed here too.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.tvLoadPrevious = Utils.findRequiredViewAsType(source, R.id.tvLoadPrevious, "field 'tvLoadPrevious'", TextView.class);
  }

  @Override
  public void unbind() {
    IncidentReplyAdapter.LoadPreviousViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadPrevious = null;
    target.mProgressBar = null;
    target.tvLoadPrevious = null;
  }
}
