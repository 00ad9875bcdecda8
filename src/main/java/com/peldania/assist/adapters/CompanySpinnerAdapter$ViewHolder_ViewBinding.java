/*
 * Connects a company row's holder to the TextView with id text in the row's view, and clears that
 * reference on unbind. Unbind works only once; a second call finds the target null and throws
 * IllegalStateException.
 */
package com.peldania.assist.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldania.assist.R;

public class CompanySpinnerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CompanySpinnerAdapter.ViewHolder target;

  public CompanySpinnerAdapter$ViewHolder_ViewBinding(CompanySpinnerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // If the view is missing or is not a TextView, the lookup fails, and its error message quotes
    // the field name.
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.text, "field 'tvCompanyName'", TextView.class);
  }

  @Override
  public void unbind() {
    CompanySpinnerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCompanyName = null;
  }
}
