/*
 * Connects a SignInDisasterDialogFragment to its layout by filling its checkbox and recycler view
 * fields and sending taps on select-all and done to the matching methods. unbind clears the fields
 * and both listeners.
 */
package com.peldania.assist.dialogs;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldania.assist.R;
import com.peldania.assist.widgets.RecyclerViewSupport;

public class SignInDisasterDialogFragment_ViewBinding implements Unbinder {
  private SignInDisasterDialogFragment target;

  private View viewSelectAll;

  private View viewDone;

  public SignInDisasterDialogFragment_ViewBinding(final SignInDisasterDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves as both the field and the click target. castView then checks that it is a
    // CheckBox before assigning it.
    view = Utils.findRequiredView(source, R.id.cbSelectAll, "field 'cbSelectAll' and method 'onClickSelectedAll'");
    target.cbSelectAll = Utils.castView(view, R.id.cbSelectAll, "field 'cbSelectAll'", CheckBox.class);
    viewSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelectedAll();
      }
    });
    target.rvDisasters = Utils.findRequiredViewAsType(source, R.id.rvDisasters, "field 'rvDisasters'", RecyclerViewSupport.class);
    // The done button has no field and is kept only so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btnDone, "method 'onClickDone'");
    viewDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDone();
      }
    });
  }

  @Override
  public void unbind() {
    SignInDisasterDialogFragment target = this.target;
    // target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbSelectAll = null;
    target.rvDisasters = null;

    // The listeners capture the fragment, so they are removed before the references are dropped.
    viewSelectAll.setOnClickListener(null);
    viewSelectAll = null;
    viewDone.setOnClickListener(null);
    viewDone = null;
  }
}
