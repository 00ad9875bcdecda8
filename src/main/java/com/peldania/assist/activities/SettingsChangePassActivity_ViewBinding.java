/*
 * Connects SettingsChangePassActivity's three password fields and submit button to the views of a
 * layout. Each required lookup throws if the id is missing or the type differs. unbind clears the
 * fields and the click listener, and throws on a second call.
 */
package com.peldania.assist.activities;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldania.assist.R;

public class SettingsChangePassActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SettingsChangePassActivity target;

  private View viewSubmit;

  public SettingsChangePassActivity_ViewBinding(final SettingsChangePassActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.etOldPassword, "field 'etOldPassword'", EditText.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.etNewPassword, "field 'etNewPassword'", EditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.etConfirmPassword, "field 'etConfirmPassword'", EditText.class);
    // Submit clicks go through a debouncing listener, so a fast double tap does not run
    // onClickSubmit twice.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onClickSubmit'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsChangePassActivity target = this.target;
    // Guards against a second unbind, which would otherwise touch a released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOldPassword = null;
    target.etNewPassword = null;
    target.etConfirmPassword = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    super.unbind();
  }
}
