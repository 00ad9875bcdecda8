/*
 * Looks up the check-in form's views in source, stores them in SignInActivity's fields, and routes
 * clicks, spinner selection and the need-help check box to the activity's handlers. The
 * constructor does all of the binding at once and stops with an error if a required view is
 * missing. Each view that gets a listener is also kept here, so unbind can detach exactly those
 * listeners. unbind clears the fields and listeners and may run only once; a second call throws.
 * The superclass binds and unbinds the views shared with BaseActivity.
 */
package com.peldania.assist.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldania.assist.R;

/**
 * Binds the check-in form to SignInActivity's fields and forwards its events to the handlers.
 */
public class SignInActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The bound activity; unbind sets it to null, and that is how a second unbind is detected.
   */
  private SignInActivity target;

  /**
   * Views that received listeners, kept so that unbind can remove those listeners again.
   */
  private View viewTvDisasterName;
  private View viewTvCurrentLocation;
  private View viewSpnStatus;
  private View viewCbNeedHelp;
  private View viewIbStatusInfo;
  private View viewFabSubmit;

  public SignInActivity_ViewBinding(final SignInActivity target, View source) {
    super(target, source);

    this.target = target;

    // Reused for each view that needs both a field and a listener: the view is found once, cast
    // into the field, then given its handler.
    View view;
    target.etNoOfCompanions = Utils.findRequiredViewAsType(source, R.id.etNoOfCompanions, "field 'etNoOfCompanions'", EditText.class);
    // The description string names the field and method in the error raised when the id is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.tvDisasterName, "field 'tvDisasterName' and method 'onClickSelectDisaster'");
    target.tvDisasterName = Utils.castView(view, R.id.tvDisasterName, "field 'tvDisasterName'", TextView.class);
    viewTvDisasterName = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a double tap opens the disaster picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelectDisaster();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCurrentLocation, "field 'tvCurrentLocation' and method 'onClickCurrentLocation'");
    target.tvCurrentLocation = Utils.castView(view, R.id.tvCurrentLocation, "field 'tvCurrentLocation'", TextView.class);
    viewTvCurrentLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCurrentLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.spnStatus, "field 'spnStatus' and method 'onStatusSelected'");
    target.spnStatus = Utils.castView(view, R.id.spnStatus, "field 'spnStatus'", Spinner.class);
    viewSpnStatus = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        target.onStatusSelected(position);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.etMessage, "field 'etMessage'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cbNeedHelp, "field 'cbNeedHelp' and method 'onClickNeedHelp'");
    target.cbNeedHelp = Utils.castView(view, R.id.cbNeedHelp, "field 'cbNeedHelp'", CheckBox.class);
    viewCbNeedHelp = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onClickNeedHelp(isChecked);
      }
    });
    // mCheckList is bound as a plain View, without a cast.
    target.mCheckList = Utils.findRequiredView(source, R.id.llCheckList, "field 'mCheckList'");
    target.cbFirstAid = Utils.findRequiredViewAsType(source, R.id.cbFirstAid, "field 'cbFirstAid'", CheckBox.class);
    target.cbFlashlight = Utils.findRequiredViewAsType(source, R.id.cbFlashlight, "field 'cbFlashlight'", CheckBox.class);
    target.cbFood = Utils.findRequiredViewAsType(source, R.id.cbFood, "field 'cbFood'", CheckBox.class);
    target.cbBlankets = Utils.findRequiredViewAsType(source, R.id.cbBlankets, "field 'cbBlankets'", CheckBox.class);
    target.containerSupplies = Utils.findRequiredViewAsType(source, R.id.containerSupplies, "field 'containerSupplies'", LinearLayout.class);
    // This button has no field; only its click is routed.
    view = Utils.findRequiredView(source, R.id.ibStatusInfo, "method 'onClickStatusInfo'");
    viewIbStatusInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStatusInfo();
      }
    });
    // The submit button is debounced too, so a quick double tap submits once.
    view = Utils.findRequiredView(source, R.id.fabSubmit, "method 'onClickSubmit'");
    viewFabSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSubmit();
      }
    });

    // The message is read from resources once, at bind time, and stored on the activity.
    target.disasterFailed = source.getContext().getResources().getString(R.string.sign_in_select_disaster_failed);
  }

  @Override
  public void unbind() {
    SignInActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call throws.
    this.target = null;

    // Nulling the activity's view fields drops its references to the old layout.
    target.etNoOfCompanions = null;
    target.tvDisasterName = null;
    target.tvCurrentLocation = null;
    target.spnStatus = null;
    target.etMessage = null;
    target.cbNeedHelp = null;
    target.mCheckList = null;
    target.cbFirstAid = null;
    target.cbFlashlight = null;
    target.cbFood = null;
    target.cbBlankets = null;
    target.containerSupplies = null;

    // Removing the listeners stops these views from calling back into the activity after
    // unbinding.
    viewTvDisasterName.setOnClickListener(null);
    viewTvDisasterName = null;
    viewTvCurrentLocation.setOnClickListener(null);
    viewTvCurrentLocation = null;
    ((AdapterView<?>) viewSpnStatus).setOnItemSelectedListener(null);
    viewSpnStatus = null;
    ((CompoundButton) viewCbNeedHelp).setOnCheckedChangeListener(null);
    viewCbNeedHelp = null;
    viewIbStatusInfo.setOnClickListener(null);
    viewIbStatusInfo = null;
    viewFabSubmit.setOnClickListener(null);
    viewFabSubmit = null;

    // The superclass clears the base bindings last, after this class's own.
    super.unbind();
  }
}
