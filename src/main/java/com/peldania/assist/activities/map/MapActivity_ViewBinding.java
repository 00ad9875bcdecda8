/*
 * Wires MapActivity's mapView and toolbar title fields to views under the given root and forwards
 * clicks on containerBack to close through a debouncing listener. unbind nulls those fields and
 * detaches the listener, and a second call throws because target is cleared first.
 */
package com.peldania.assist.activities.map;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mapbox.mapboxsdk.maps.MapView;
import com.peldania.assist.R;
import com.peldania.assist.activities.BaseActivity_ViewBinding;

public class MapActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MapActivity target;

  private View viewContainerBack;

  public MapActivity_ViewBinding(final MapActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    // containerBack has no field in the activity, so the view is kept here only so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.containerBack, "method 'close'");
    viewContainerBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    MapActivity target = this.target;
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mapView = null;
    target.tvToolbarTitle = null;

    viewContainerBack.setOnClickListener(null);
    viewContainerBack = null;

    super.unbind();
  }
}
