/*
 * Connects RegistrationActivity's view fields to the inflated layout. The constructor lets the
 * base binding run first, then looks up each id in source and assigns the view, and unbind clears
 * the same fields before handing over to the base class. The Butterknife required-view helpers
 * throw with the quoted field description if an id is missing or, in the typed form, the view has
 * the wrong class.
 */
package com.peldania.assist.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.peldania.assist.R;
import com.peldania.assist.widgets.CaptchaView;

public class RegistrationActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held so unbind can reach the activity; it is set to null on unbind so a second call is
   * detected.
   */
  private RegistrationActivity target;

  public RegistrationActivity_ViewBinding(RegistrationActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rlRegistration = Utils.findRequiredView(source, R.id.rlRegistration, "field 'rlRegistration'");
    target.abBack = Utils.findRequiredView(source, R.id.abBack, "field 'abBack'");
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.etUserName, "field 'etUserName'", EditText.class);
    target.etCompany = Utils.findRequiredViewAsType(source, R.id.etCompany, "field 'etCompany'", EditText.class);
    // The field and id names differ here (spnCompanies from spnCompany, and mLoadCompany from
    // loadCompany), so renaming either side means updating these lines.
    target.spnCompanies = Utils.findRequiredViewAsType(source, R.id.spnCompany, "field 'spnCompanies'", Spinner.class);
    target.mLoadCompany = Utils.findRequiredView(source, R.id.loadCompany, "field 'mLoadCompany'");
    target.tvCompanyHint = Utils.findRequiredViewAsType(source, R.id.tvCompanyHint, "field 'tvCompanyHint'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.etMobileNo = Utils.findRequiredViewAsType(source, R.id.etMobileNo, "field 'etMobileNo'", EditText.class);
    target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.etCaptcha, "field 'etCaptcha'", EditText.class);
    target.ivCaptcha = Utils.findRequiredViewAsType(source, R.id.ivCaptcha, "field 'ivCaptcha'", CaptchaView.class);
    target.ivRefresh = Utils.findRequiredView(source, R.id.ivRefresh, "field 'ivRefresh'");
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btnRegister, "field 'btnRegister'", Button.class);
  }

  @Override
  public void unbind() {
    RegistrationActivity target = this.target;
    // A second unbind throws instead of nulling an activity whose fields were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRegistration = null;
    target.abBack = null;
    target.etUserName = null;
    target.etCompany = null;
    target.spnCompanies = null;
    target.mLoadCompany = null;
    target.tvCompanyHint = null;
    target.mProgressBar = null;
    target.etEmail = null;
    target.etMobileNo = null;
    target.etCaptcha = null;
    target.ivCaptcha = null;
    target.ivRefresh = null;
    target.btnRegister = null;

    // The base class is unbound last, after this class's own fields.
    super.unbind();
  }
}
