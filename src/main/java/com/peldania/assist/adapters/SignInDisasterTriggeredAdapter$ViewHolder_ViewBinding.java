/*
 * Binds the disaster checkbox of a triggered-disaster row holder by id, and sets it back to null
 * on unbind, which may run only once.
 */
package com.peldania.assist.adapters;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldania.assist.R;

public class SignInDisasterTriggeredAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SignInDisasterTriggeredAdapter.ViewHolder target;

  public SignInDisasterTriggeredAdapter$ViewHolder_ViewBinding(
      SignInDisasterTriggeredAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws when the row has no CheckBox with this id.
    target.cbDisasterName = Utils.findRequiredViewAsType(source, R.id.cbDisasterName, "field 'cbDisasterName'", CheckBox.class);
  }

  @Override
  public void unbind() {
    SignInDisasterTriggeredAdapter.ViewHolder target = this.target;
    // A repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbDisasterName = null;
  }
}
