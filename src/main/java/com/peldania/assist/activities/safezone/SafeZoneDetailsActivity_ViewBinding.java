/*
 * Wires SafeZoneDetailsActivity to its inflated layout. The constructor looks up each required
 * view by id, casts it into the matching activity field, and attaches debouncing click listeners
 * that call back, navigate and selectHotLines. The three clickable views are kept so that unbind
 * can detach their listeners. unbind clears every field and listener and then defers to the base
 * binding. A second call to unbind throws IllegalStateException, because the first call nulls the
 * target reference.
 */
package com.peldania.assist.activities.safezone;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldania.assist.R;
import com.peldania.assist.activities.BaseActivity_ViewBinding;

public class SafeZoneDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null only between construction and unbind; when it is null, the bindings have already been
   * cleared.
   */
  private SafeZoneDetailsActivity target;

  private View closeView;

  private View navigateView;

  private View hotLinesView;

  public SafeZoneDetailsActivity_ViewBinding(final SafeZoneDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup is required: a missing id or wrong view type fails here, with the quoted field
    // name in the message, rather than later in the activity.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.tvSafeZoneName = Utils.findRequiredViewAsType(source, R.id.tvSafeZoneName, "field 'tvSafeZoneName'", TextView.class);
    target.containerSupplies = Utils.findRequiredViewAsType(source, R.id.containerSupplies, "field 'containerSupplies'", LinearLayout.class);
    target.tvSafeZoneAddress = Utils.findRequiredViewAsType(source, R.id.tvSafeZoneAddress, "field 'tvSafeZoneAddress'", TextView.class);
    target.tvSafeZoneInformation = Utils.findRequiredViewAsType(source, R.id.tvSafeZoneInformation, "field 'tvSafeZoneInformation'", TextView.class);
    target.tvSafeZonePersonInCharge = Utils.findRequiredViewAsType(source, R.id.tvSafeZonePersonInCharge, "field 'tvSafeZonePersonInCharge'", TextView.class);
    target.tvSafeLeadCompany = Utils.findRequiredViewAsType(source, R.id.tvSafeLeadCompany, "field 'tvSafeLeadCompany'", TextView.class);
    target.containerContacts = Utils.findRequiredViewAsType(source, R.id.containerContacts, "field 'containerContacts'", LinearLayout.class);
    target.tvSafeZoneLatitude = Utils.findRequiredViewAsType(source, R.id.tvSafeZoneLatitude, "field 'tvSafeZoneLatitude'", TextView.class);
    target.tvSafeZoneLongitude = Utils.findRequiredViewAsType(source, R.id.tvSafeZoneLongitude, "field 'tvSafeZoneLongitude'", TextView.class);
    target.ivSafeZone = Utils.findRequiredViewAsType(source, R.id.ivSafeZone, "field 'ivSafeZone'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.containerClose, "method 'back'");
    closeView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not call back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.bNavigate, "method 'navigate'");
    navigateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navigate();
      }
    });
    view = Utils.findRequiredView(source, R.id.containerHotLines, "method 'selectHotLines'");
    hotLinesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectHotLines();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying the target to a local before nulling the field marks the binding as cleared while
    // still letting the method reach the activity's fields.
    SafeZoneDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.tvSafeZoneName = null;
    target.containerSupplies = null;
    target.tvSafeZoneAddress = null;
    target.tvSafeZoneInformation = null;
    target.tvSafeZonePersonInCharge = null;
    target.tvSafeLeadCompany = null;
    target.containerContacts = null;
    target.tvSafeZoneLatitude = null;
    target.tvSafeZoneLongitude = null;
    target.ivSafeZone = null;

    // Removing the listeners stops the kept views from holding the anonymous classes that
    // reference the activity.
    closeView.setOnClickListener(null);
    closeView = null;
    navigateView.setOnClickListener(null);
    navigateView = null;
    hotLinesView.setOnClickListener(null);
    hotLinesView = null;

    super.unbind();
  }
}
