/*
 * Binds ForgotPasswordActivity's four view fields by id from the given root, on top of the
 * bindings BaseActivity_ViewBinding makes, and clears them again on unbind.
 */
package com.peldania.assist.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.peldania.assist.R;

public class ForgotPasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ForgotPasswordActivity target;

  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target, View source) {
    super(target, source);
    this.target = target;

    // Each required lookup throws if the id is missing from the layout, naming the quoted field in
    // the message. The typed variants also check the view's class.
    target.abBack = Utils.findRequiredView(source, R.id.abBack, "field 'abBack'");
    target.etMobileEmail = Utils.findRequiredViewAsType(source, R.id.etMobileEmail, "field 'etMobileEmail'", EditText.class);
    target.btnSendPassword = Utils.findRequiredViewAsType(source, R.id.btnSendPassword, "field 'btnSendPassword'", Button.class);
    target.llForgotPass = Utils.findRequiredViewAsType(source, R.id.llForgotPass, "field 'llForgotPass'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    // A second unbind throws instead of passing silently. target is cleared first so that this
    // check holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the activity's references to its views. super.unbind then clears the
    // base class's bindings.
    target.abBack = null;
    target.etMobileEmail = null;
    target.btnSendPassword = null;
    target.llForgotPass = null;

    super.unbind();
  }
}
