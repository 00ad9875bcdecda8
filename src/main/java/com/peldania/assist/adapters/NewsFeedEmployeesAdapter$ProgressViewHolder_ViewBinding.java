/*
 * Binds the loading row holder's one progress bar from the inflated view and releases it on
 * unbind; as with the employee row binding, a second unbind throws.
 */
package com.peldania.assist.adapters;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldania.assist.R;

public class NewsFeedEmployeesAdapter$ProgressViewHolder_ViewBinding implements Unbinder {
  private NewsFeedEmployeesAdapter.ProgressViewHolder target;

  public NewsFeedEmployeesAdapter$ProgressViewHolder_ViewBinding(
      NewsFeedEmployeesAdapter.ProgressViewHolder target, View source) {
    this.target = target;

    // Throws if source has no progressBar view or that view is not a ProgressBar.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    NewsFeedEmployeesAdapter.ProgressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
  }
}
