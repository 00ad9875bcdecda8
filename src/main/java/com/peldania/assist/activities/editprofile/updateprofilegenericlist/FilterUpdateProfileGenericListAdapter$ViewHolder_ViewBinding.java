/*
 * Binds a ViewHolder's text and selection-mark views from its row layout and clears them again on
 * unbind; findRequiredViewAsType throws if either id is missing or is of the wrong type.
 */
package com.peldania.assist.activities.editprofile.updateprofilegenericlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldania.assist.R;

public class FilterUpdateProfileGenericListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilterUpdateProfileGenericListAdapter.ViewHolder target;

  public FilterUpdateProfileGenericListAdapter$ViewHolder_ViewBinding(
      final FilterUpdateProfileGenericListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvItem = Utils.findRequiredViewAsType(source, R.id.tvItem, "field 'tvItem'",
        TextView.class);
    target.ivItemSelected = Utils.findRequiredViewAsType(source, R.id.ivItemSelected, "field 'ivItemSelected'",
        ImageView.class);
  }

  @Override
  public void unbind() {
    FilterUpdateProfileGenericListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later unbind hit the check above.
    this.target = null;

    target.tvItem = null;
    target.ivItemSelected = null;
  }
}
