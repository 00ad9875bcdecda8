/*
 * Fills a safe-zone row holder's icon, address, name and distance fields from the row view by id,
 * and clears them again on unbind.
 */
package com.peldania.assist.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldania.assist.R;

public class SafeZoneListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SafeZoneListAdapter.ViewHolder target;

  public SafeZoneListAdapter$ViewHolder_ViewBinding(SafeZoneListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the row or the view has another type, so a
    // wrong layout fails when the holder is created.
    target.ivSafeZoneIcon = Utils.findRequiredViewAsType(source, R.id.ivSafeZoneIcon, "field 'ivSafeZoneIcon'", ImageView.class);
    target.tvSafeZoneAddress = Utils.findRequiredViewAsType(source, R.id.tvSafeZoneAddress, "field 'tvSafeZoneAddress'", TextView.class);
    target.tvSafeZoneName = Utils.findRequiredViewAsType(source, R.id.tvSafeZoneName, "field 'tvSafeZoneName'", TextView.class);
    target.tvSafeZoneDistance = Utils.findRequiredViewAsType(source, R.id.tvSafeZoneDistance, "field 'tvSafeZoneDistance'", TextView.class);
  }

  @Override
  public void unbind() {
    SafeZoneListAdapter.ViewHolder target = this.target;
    // Clearing target right after this check makes a second unbind throw, so each binding is
    // cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSafeZoneIcon = null;
    target.tvSafeZoneAddress = null;
    target.tvSafeZoneName = null;
    target.tvSafeZoneDistance = null;
  }
}
