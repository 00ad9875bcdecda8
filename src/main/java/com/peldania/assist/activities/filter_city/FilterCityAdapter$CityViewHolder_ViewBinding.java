/*
 * Binds a city row holder: tvCity is found once, cast to TextView for the field, and given a
 * debounced click listener that calls selectCity. unbind clears the field and listener and throws
 * if called twice.
 */
package com.peldania.assist.activities.filter_city;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldania.assist.R;

public class FilterCityAdapter$CityViewHolder_ViewBinding implements Unbinder {
  private FilterCityAdapter.CityViewHolder target;

  private View viewTvCity;

  public FilterCityAdapter$CityViewHolder_ViewBinding(final FilterCityAdapter.CityViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvCity, "field 'tvCity' and method 'selectCity'");
    // castView checks the type of the view already found instead of looking it up again.
    target.tvCity = Utils.castView(view, R.id.tvCity, "field 'tvCity'", TextView.class);
    viewTvCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCity();
      }
    });
  }

  @Override
  public void unbind() {
    FilterCityAdapter.CityViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCity = null;

    // Removing the listener drops the anonymous class's reference to the holder.
    viewTvCity.setOnClickListener(null);
    viewTvCity = null;
  }
}
