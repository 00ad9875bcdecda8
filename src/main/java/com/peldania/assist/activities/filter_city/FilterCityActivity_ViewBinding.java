/*
 * Binds the city filter screen's views and its back button after the base activity binding has
 * bound its own. Each lookup fails with an exception naming the field or method if the view is
 * absent from the layout. unbind clears this class's fields and listener, then calls the base
 * unbind, so teardown runs in reverse of setup.
 */
package com.peldania.assist.activities.filter_city;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldania.assist.R;
import com.peldania.assist.activities.BaseActivity_ViewBinding;

public class FilterCityActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FilterCityActivity target;

  private View viewContainerBack;

  public FilterCityActivity_ViewBinding(final FilterCityActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'recyclerView'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.containerList = Utils.findRequiredView(source, R.id.containerList, "field 'containerList'");
    target.containerEmptyState = Utils.findRequiredView(source, R.id.containerEmptyState, "field 'containerEmptyState'");
    target.tvEmptyState = Utils.findRequiredViewAsType(source, R.id.tvEmptyState, "field 'tvEmptyState'", TextView.class);
    // containerBack has no field; the view is kept only so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.containerBack, "method 'back'");
    viewContainerBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    FilterCityActivity target = this.target;
    // A second unbind throws, since target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.etSearch = null;
    target.containerList = null;
    target.containerEmptyState = null;
    target.tvEmptyState = null;

    viewContainerBack.setOnClickListener(null);
    viewContainerBack = null;

    super.unbind();
  }
}
