/*
 * Finds the event name text view of a volunteer row by id and stores it in the holder, clearing it
 * again on unbind.
 */
package com.peldania.assist.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldania.assist.R;

public class VolunteerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VolunteerAdapter.ViewHolder target;

  public VolunteerAdapter$ViewHolder_ViewBinding(VolunteerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row lacks a TextView with that id.
    target.tvEventName = Utils.findRequiredViewAsType(source, R.id.tvEventName, "field 'tvEventName'", TextView.class);
  }

  @Override
  public void unbind() {
    VolunteerAdapter.ViewHolder target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEventName = null;
  }
}
