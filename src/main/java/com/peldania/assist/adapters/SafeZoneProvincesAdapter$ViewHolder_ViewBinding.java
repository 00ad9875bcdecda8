/*
 * Looks up a province row's name and count views by id into a SafeZoneProvincesAdapter$ViewHolder,
 * and clears both fields on unbind.
 */
package com.peldania.assist.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldania.assist.R;

public class SafeZoneProvincesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SafeZoneProvincesAdapter$ViewHolder target;

  public SafeZoneProvincesAdapter$ViewHolder_ViewBinding(SafeZoneProvincesAdapter$ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing or names a view that is not a TextView.
    target.tvProvinceName = Utils.findRequiredViewAsType(source, R.id.tvProvinceName, "field 'tvProvinceName'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    SafeZoneProvincesAdapter$ViewHolder target = this.target;
    // Because target is nulled right after this check, a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProvinceName = null;
    target.tvCount = null;
  }
}
