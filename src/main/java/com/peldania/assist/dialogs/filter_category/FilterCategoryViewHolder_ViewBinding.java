/*
 * Binds a FilterCategoryViewHolder to a row view. The constructor fills its three view fields from
 * source, throwing IllegalStateException when a required id is missing or has the wrong type, and
 * wires a debounced click on containerFilter to selectFilter(). unbind sets those fields to null
 * and removes the click listener, and throws if called twice.
 */
package com.peldania.assist.dialogs.filter_category;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldania.assist.R;

public class FilterCategoryViewHolder_ViewBinding implements Unbinder {
  private FilterCategoryViewHolder target;

  private View viewFilter;

  public FilterCategoryViewHolder_ViewBinding(final FilterCategoryViewHolder target, View source) {
    this.target = target;

    View view;
    target.tvFilterName = Utils.findRequiredViewAsType(source, R.id.tvFilterName, "field 'tvFilterName'", TextView.class);
    target.ivFilterIcon = Utils.findRequiredViewAsType(source, R.id.ivFilterIcon, "field 'ivFilterIcon'", ImageView.class);
    target.cbFilter = Utils.findRequiredViewAsType(source, R.id.cbFilter, "field 'cbFilter'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.containerFilter, "method 'selectFilter'");
    viewFilter = view;
    // Repeated taps arriving before the click is handled are dropped; the listener reaches the
    // holder through the captured parameter until unbind clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectFilter();
      }
    });
  }

  @Override
  public void unbind() {
    FilterCategoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFilterName = null;
    target.ivFilterIcon = null;
    target.cbFilter = null;

    viewFilter.setOnClickListener(null);
    viewFilter = null;
  }
}
