/*
 * Binds the safe-zone name text view into the plain holder on construction and nulls it on unbind.
 * Unbinding twice throws because the target is cleared first.
 */
package com.peldania.assist.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldania.assist.R;

public class SafeZoneDetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SafeZoneDetailsAdapter$ViewHolder target;

  public SafeZoneDetailsAdapter$ViewHolder_ViewBinding(SafeZoneDetailsAdapter$ViewHolder target,
      View source) {
    this.target = target;

    // This throws if the source view lacks this id or the view is not a TextView.
    target.tvSafeZoneName = Utils.findRequiredViewAsType(source, R.id.tvSafeZoneName, "field 'tvSafeZoneName'", TextView.class);
  }

  @Override
  public void unbind() {
    SafeZoneDetailsAdapter$ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSafeZoneName = null;
  }
}
