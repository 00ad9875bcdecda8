/*
 * Binds the province row's text view, the platform's text1, into the holder and clears it on
 * unbind. Unbinding twice throws.
 */
package com.peldania.assist.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ProvincesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProvincesAdapter.ViewHolder target;

  public ProvincesAdapter$ViewHolder_ViewBinding(ProvincesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The platform id is used because rows are inflated from android.R.layout.simple_list_item_1.
    target.tvProvinceName = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'tvProvinceName'", TextView.class);
  }

  @Override
  public void unbind() {
    ProvincesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProvinceName = null;
  }
}
