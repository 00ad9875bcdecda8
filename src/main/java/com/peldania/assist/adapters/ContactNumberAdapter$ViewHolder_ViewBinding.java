/*
 * Connects a phone number row's holder to its number text and its SMS and call buttons, found by
 * id in the row's view. Unbind clears all three and can run only once; a second call throws
 * IllegalStateException.
 */
package com.peldania.assist.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldania.assist.R;

public class ContactNumberAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ContactNumberAdapter.ViewHolder target;

  public ContactNumberAdapter$ViewHolder_ViewBinding(ContactNumberAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    // Both buttons must be ImageButtons, because the holder fields are typed that way and the
    // lookup checks the type.
    target.btnSms = Utils.findRequiredViewAsType(source, R.id.btnSms, "field 'btnSms'", ImageButton.class);
    target.btnCall = Utils.findRequiredViewAsType(source, R.id.btnCall, "field 'btnCall'", ImageButton.class);
  }

  @Override
  public void unbind() {
    ContactNumberAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNumber = null;
    target.btnSms = null;
    target.btnCall = null;
  }
}
