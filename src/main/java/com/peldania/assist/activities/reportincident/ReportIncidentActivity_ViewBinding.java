/*
 * Binds the report screen's views into fields of the activity and routes their check and click
 * events to the activity's handler methods, on top of what the base binding sets up. The
 * constructor looks up each view by id in source, assigns it to the target after a type check,
 * keeps a private reference when a listener is attached, and then attaches that listener. unbind
 * reverses these steps in turn: it clears the target's fields, detaches every listener, drops the
 * held views and finally runs the base unbind. Binding is one-shot: after unbind the instance
 * cannot be used again.
 */
package com.peldania.assist.activities.reportincident;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldania.assist.R;
import com.peldania.assist.activities.BaseActivity_ViewBinding;

public class ReportIncidentActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and cleared first in unbind, so a null value marks the binding as
   * already released and a second unbind throws.
   */
  private ReportIncidentActivity target;

  /**
   * These views are held only so that unbind can remove their listeners. etMessage and
   * ivShowReportIncidentImage get no listener, so they have no field here, while btnSubmit gets a
   * listener but no field on the target.
   */
  private View cbFacebookView;
  private View cbTwitterView;
  private View cbGPlusView;
  private View tvCurrentLocationView;
  private View ivAdminOnlyView;
  private View ivCameraView;
  private View ivRemoveImageView;
  private View btnSubmitView;

  public ReportIncidentActivity_ViewBinding(ReportIncidentActivity target, View source) {
    // The base binding runs first, so its views are bound before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // The description string names both the field and the handler, so the exception Utils throws
    // for a missing id says which binding needed it.
    view = Utils.findRequiredView(source, R.id.cbFacebook, "field 'cbFacebook' and method 'onCheckedChanged'");
    target.cbFacebook = Utils.castView(view, R.id.cbFacebook, "field 'cbFacebook'", CheckBox.class);
    cbFacebookView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          // All three checkboxes forward to the same onCheckedChanged, and the activity tells them
          // apart by buttonView.
          target.onCheckedChanged(buttonView, isChecked);
        }
      });
    view = Utils.findRequiredView(source, R.id.cbTwitter, "field 'cbTwitter' and method 'onCheckedChanged'");
    target.cbTwitter = Utils.castView(view, R.id.cbTwitter, "field 'cbTwitter'", CheckBox.class);
    cbTwitterView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          target.onCheckedChanged(buttonView, isChecked);
        }
      });
    view = Utils.findRequiredView(source, R.id.cbGPlus, "field 'cbGPlus' and method 'onCheckedChanged'");
    target.cbGPlus = Utils.castView(view, R.id.cbGPlus, "field 'cbGPlus'", CheckBox.class);
    cbGPlusView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          target.onCheckedChanged(buttonView, isChecked);
        }
      });
    view = Utils.findRequiredView(source, R.id.tvCurrentLocation, "field 'tvCurrentLocation' and method 'onClickCurrentLocation'");
    target.tvCurrentLocation = Utils.castView(view, R.id.tvCurrentLocation, "field 'tvCurrentLocation'", TextView.class);
    tvCurrentLocationView = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCurrentLocation();
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call, because no listener is
    // attached and no reference needs to be kept.
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.etMessage, "field 'etMessage'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivSelectedRecipientAdminOnly, "field 'ivSelectedRecipientAdminOnly' and method 'onReportToAdminOnlyCheckboxClick'");
    target.ivSelectedRecipientAdminOnly = Utils.castView(view, R.id.ivSelectedRecipientAdminOnly, "field 'ivSelectedRecipientAdminOnly'", ImageView.class);
    ivAdminOnlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReportToAdminOnlyCheckboxClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShowReportIncidentCamera, "field 'ivShowReportIncidentCamera' and method 'onCameraReportAnIncidentClick'");
    target.ivShowReportIncidentCamera = Utils.castView(view, R.id.ivShowReportIncidentCamera, "field 'ivShowReportIncidentCamera'", ImageView.class);
    ivCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCameraReportAnIncidentClick();
      }
    });
    target.ivShowReportIncidentImage = Utils.findRequiredViewAsType(source, R.id.ivShowReportIncidentImage, "field 'ivShowReportIncidentImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivRemoveReportIncidentImage, "field 'ivRemoveReportIncidentImage' and method 'onRemoveCapturedImageClick'");
    target.ivRemoveReportIncidentImage = Utils.castView(view, R.id.ivRemoveReportIncidentImage, "field 'ivRemoveReportIncidentImage'", ImageView.class);
    ivRemoveImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRemoveCapturedImageClick();
      }
    });
    // The submit button needs only its click handler, so it is looked up but never assigned to a
    // field of the target.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onClickSubmit'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    ReportIncidentActivity target = this.target;
    // Guards against a repeated unbind, which would otherwise pass a null target to the base class
    // and call the listeners' removal on views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the target's fields means the activity holds no view references once it is unbound.
    target.cbFacebook = null;
    target.cbTwitter = null;
    target.cbGPlus = null;
    target.tvCurrentLocation = null;
    target.etMessage = null;
    target.ivSelectedRecipientAdminOnly = null;
    target.ivShowReportIncidentCamera = null;
    target.ivShowReportIncidentImage = null;
    target.ivRemoveReportIncidentImage = null;

    ((CompoundButton) cbFacebookView).setOnCheckedChangeListener(null);
    cbFacebookView = null;
    ((CompoundButton) cbTwitterView).setOnCheckedChangeListener(null);
    cbTwitterView = null;
    ((CompoundButton) cbGPlusView).setOnCheckedChangeListener(null);
    cbGPlusView = null;
    // Each listener is removed before its reference is dropped. The checkboxes are cast back to
    // CompoundButton so the checked-change listener set in the constructor is the one cleared.
    tvCurrentLocationView.setOnClickListener(null);
    tvCurrentLocationView = null;
    ivAdminOnlyView.setOnClickListener(null);
    ivAdminOnlyView = null;
    ivCameraView.setOnClickListener(null);
    ivCameraView = null;
    ivRemoveImageView.setOnClickListener(null);
    ivRemoveImageView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;

    // The base class unbinds last, after this class has released its own state.
    super.unbind();
  }
}
