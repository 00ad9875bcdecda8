/*
 * Binds the eight @BindView fields of LoginFormActivity from the inflated view hierarchy through
 * Butter Knife's Utils, and sets them to null again on unbind. The base class binding is built
 * first and cleared last.
 */
package com.peldania.assist.activities.login;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.peldania.assist.R;
import com.peldania.assist.activities.BaseActivity_ViewBinding;

public class LoginFormActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginFormActivity target;

  public LoginFormActivity_ViewBinding(LoginFormActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView throws if no view with this id exists, naming the field in the message.
    target.rlLogin = Utils.findRequiredView(source, R.id.rlLogin, "field 'rlLogin'");
    target.abBack = Utils.findRequiredView(source, R.id.abBack, "field 'abBack'");
    target.btnSignIn = Utils.findRequiredViewAsType(source, R.id.btnSignIn, "field 'btnSignIn'", Button.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.etUserName, "field 'etUsername'", EditText.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tvRegister, "field 'tvRegister'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.tvForgotPass = Utils.findRequiredViewAsType(source, R.id.tvForgotPass, "field 'tvForgotPass'", TextView.class);
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.textInputLayout, "field 'textInputLayout'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    LoginFormActivity target = this.target;
    // A second unbind throws, because target was set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlLogin = null;
    target.abBack = null;
    target.btnSignIn = null;
    target.etUsername = null;
    target.tvRegister = null;
    target.etPassword = null;
    target.tvForgotPass = null;
    target.textInputLayout = null;

    // The base class fields are released after this class's fields.
    super.unbind();
  }
}
