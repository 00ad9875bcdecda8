/*
 * Connects TermsAndConditionsActivity's annotated fields and handlers to views under a given root,
 * and undoes that wiring on unbind. The constructor looks up each required view by id and casts it
 * to the field's type. It attaches listeners that forward checkbox changes to agreeWithTerms and
 * accept-button clicks to acceptTermsAndConditions. The two views that carry listeners are kept in
 * fields so unbind can detach those listeners after nulling the activity's fields.
 */
package com.peldania.assist.activities.login.terms_and_conditions;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldania.assist.R;
import com.peldania.assist.activities.BaseActivity_ViewBinding;

public class TermsAndConditionsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TermsAndConditionsActivity target;

  private View viewAccept;

  private View viewTerms;

  public TermsAndConditionsActivity_ViewBinding(final TermsAndConditionsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.btnLoginEmail = Utils.findRequiredViewAsType(source, R.id.btnLoginEmail, "field 'btnLoginEmail'", Button.class);
    // Looked up as a plain View first because the same instance is both cast into the checkBox
    // field and kept for its listener.
    view = Utils.findRequiredView(source, R.id.cbTerms, "field 'checkBox' and method 'agreeWithTerms'");
    target.checkBox = Utils.castView(view, R.id.cbTerms, "field 'checkBox'", CheckBox.class);
    viewTerms = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.agreeWithTerms(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bAccept, "field 'bAccept' and method 'acceptTermsAndConditions'");
    target.bAccept = Utils.castView(view, R.id.bAccept, "field 'bAccept'", Button.class);
    viewAccept = view;
    // The debouncing listener suppresses rapid repeat clicks before calling
    // acceptTermsAndConditions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.acceptTermsAndConditions();
      }
    });
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.tvTerms = Utils.findRequiredViewAsType(source, R.id.tvTerms, "field 'tvTerms'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    TermsAndConditionsActivity target = this.target;
    // target doubles as the bound flag: clearing it first makes a second unbind throw instead of
    // touching already-cleared views.
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.btnLoginEmail = null;
    target.checkBox = null;
    target.bAccept = null;
    target.tvToolbarTitle = null;
    target.tvTerms = null;
    target.webView = null;

    ((CompoundButton) viewTerms).setOnCheckedChangeListener(null);
    viewTerms = null;
    viewAccept.setOnClickListener(null);
    viewAccept = null;

    super.unbind();
  }
}
