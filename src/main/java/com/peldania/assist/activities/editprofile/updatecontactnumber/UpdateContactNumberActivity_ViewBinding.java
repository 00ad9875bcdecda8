/*
 * Binds the activity's annotated members: five required views looked up by id and cast, a click
 * handler on the add-number view, and four error strings from resources. The base class binding
 * runs first in the constructor and is released last in unbind. unbind clears the views and the
 * listener once, and a second call throws IllegalStateException.
 */
package com.peldania.assist.activities.editprofile.updatecontactnumber;

import android.content.Context;
import android.content.res.Resources;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldania.assist.R;
import com.peldania.assist.activities.BaseActivity_ViewBinding;

public class UpdateContactNumberActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept so unbind can clear the target's fields, and set to null there to mark the bindings as
   * released.
   */
  private UpdateContactNumberActivity target;

  /**
   * Kept so unbind can detach its click listener.
   */
  private View viewAddAlternativeContactNumber;

  public UpdateContactNumberActivity_ViewBinding(final UpdateContactNumberActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description string names the field in the error raised when the view is missing or has
    // the wrong type.
    target.llAlternativeContactInfo = Utils.findRequiredViewAsType(source, R.id.llAlternativeContactInfo, "field 'llAlternativeContactInfo'", LinearLayout.class);
    target.tvAddAlternativeContactNumber = Utils.findRequiredViewAsType(source, R.id.tvAddAlternativeContactNumber, "field 'tvAddAlternativeContactNumber'", TextView.class);
    target.clPrimaryContactNumber = Utils.findRequiredViewAsType(source, R.id.clPrimaryContactNumber, "field 'clPrimaryContactNumber'", ConstraintLayout.class);
    target.etPrimaryContactNumber = Utils.findRequiredViewAsType(source, R.id.etPrimaryContactNumber, "field 'etPrimaryContactNumber'", EditText.class);
    target.ivClearPrimaryNumber = Utils.findRequiredViewAsType(source, R.id.ivClearPrimaryNumber, "field 'ivClearPrimaryNumber'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llAddAlternativeContactNumber, "method 'onAddContactNumberClick'");
    viewAddAlternativeContactNumber = view;
    // The debouncing listener drops clicks that arrive in quick succession before calling
    // onAddContactNumberClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAddContactNumberClick();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // The strings are read once at bind time from the source view's context.
    target.errorRequiredField = res.getString(R.string.required_field);
    target.errorInvalidMobileNumber = res.getString(R.string.et_error_invalid_mobile_no);
    target.errorInvalidAlternativeMobileNumberCount = res.getString(R.string.error_invalid_alternative_contact_number_count);
    target.errorInvalidPrimaryMobileNumberCount = res.getString(R.string.error_invalid_primary_contact_number_count);
  }

  @Override
  public void unbind() {
    UpdateContactNumberActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAlternativeContactInfo = null;
    target.tvAddAlternativeContactNumber = null;
    target.clPrimaryContactNumber = null;
    target.etPrimaryContactNumber = null;
    target.ivClearPrimaryNumber = null;

    viewAddAlternativeContactNumber.setOnClickListener(null);
    viewAddAlternativeContactNumber = null;

    super.unbind();
  }
}
