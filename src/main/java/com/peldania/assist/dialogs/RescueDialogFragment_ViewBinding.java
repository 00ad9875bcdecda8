/*
 * Connects RescueDialogFragment's annotated fields and click handlers to the views in its inflated
 * layout, and undoes that on unbind. The constructor looks up each view by id and assigns it to
 * the fragment, then attaches debouncing listeners that forward the save, SMS and call buttons to
 * their handler methods. unbind clears the same fields and listeners, and it can run only once.
 */
package com.peldania.assist.dialogs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldania.assist.R;
import com.peldania.assist.widgets.CircleImageView;

public class RescueDialogFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. It is null after unbind, which marks the bindings as
   * cleared.
   */
  private RescueDialogFragment target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View btnSavedView;

  private View ibSmsView;

  private View ibCallView;

  public RescueDialogFragment_ViewBinding(final RescueDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw IllegalStateException, with the quoted
    // description in the message, when the id is missing from source. The typed form also fails
    // when the view has a different class.
    target.tvHeaderName = Utils.findRequiredViewAsType(source, R.id.tvHeaderName, "field 'tvHeaderName'", TextView.class);
    target.civProfilePic = Utils.findRequiredViewAsType(source, R.id.ivProfilePic, "field 'civProfilePic'", CircleImageView.class);
    target.tvEmployeeName = Utils.findRequiredViewAsType(source, R.id.tvEmployeeName, "field 'tvEmployeeName'", TextView.class);
    target.tvMobileNumber = Utils.findRequiredViewAsType(source, R.id.tvMobileNumber, "field 'tvMobileNumber'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvBloodType = Utils.findRequiredViewAsType(source, R.id.tvBloodTypeInfo, "field 'tvBloodType'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    target.tvMessagesTitle = Utils.findRequiredViewAsType(source, R.id.tvMessagesTitle, "field 'tvMessagesTitle'", TextView.class);
    target.tvMessages = Utils.findRequiredViewAsType(source, R.id.tvMessages, "field 'tvMessages'", TextView.class);
    target.cbFirstAid = Utils.findRequiredViewAsType(source, R.id.cbFirstAid, "field 'cbFirstAid'", CheckBox.class);
    target.cbFlashlight = Utils.findRequiredViewAsType(source, R.id.cbFlashlight, "field 'cbFlashlight'", CheckBox.class);
    target.cbBlankets = Utils.findRequiredViewAsType(source, R.id.cbBlankets, "field 'cbBlankets'", CheckBox.class);
    target.cbFood = Utils.findRequiredViewAsType(source, R.id.cbFood, "field 'cbFood'", CheckBox.class);
    target.tvNoOfCompanions = Utils.findRequiredViewAsType(source, R.id.tvNoOfCompanions, "field 'tvNoOfCompanions'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    // rlSaved is bound as a plain View, so any view type with that id is accepted.
    target.rlSaved = Utils.findRequiredView(source, R.id.rlSaved, "field 'rlSaved'");
    target.containerSupplies = Utils.findRequiredViewAsType(source, R.id.containerSupplies, "field 'containerSupplies'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSaved, "method 'onClickSaved'");
    btnSavedView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely; a click that
    // passes is forwarded to the handler on target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSaved();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibSms, "method 'onClickSms'");
    ibSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSms();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibCall, "method 'onClickCall'");
    ibCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCall();
      }
    });
  }

  @Override
  public void unbind() {
    RescueDialogFragment target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment outlive its views without holding on to them.
    target.tvHeaderName = null;
    target.civProfilePic = null;
    target.tvEmployeeName = null;
    target.tvMobileNumber = null;
    target.tvStatus = null;
    target.tvBloodType = null;
    target.tvLocation = null;
    target.tvMessagesTitle = null;
    target.tvMessages = null;
    target.cbFirstAid = null;
    target.cbFlashlight = null;
    target.cbBlankets = null;
    target.cbFood = null;
    target.tvNoOfCompanions = null;
    target.ivClose = null;
    target.rlSaved = null;
    target.containerSupplies = null;

    // Each listener is removed before its view is dropped, so a stray click after unbind reaches
    // no handler.
    btnSavedView.setOnClickListener(null);
    btnSavedView = null;
    ibSmsView.setOnClickListener(null);
    ibSmsView = null;
    ibCallView.setOnClickListener(null);
    ibCallView = null;
  }
}
