/*
 * Connects a FilterCategoryDialogFragment to its layout. The constructor looks up three required
 * views into the fragment's fields and attaches debounced click listeners that call close() and
 * filterSafeZone(). It keeps those two clicked views so unbind can detach their listeners. unbind
 * clears the fragment's fields and listeners and may run only once per binding.
 */
package com.peldania.assist.dialogs.filter_category;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldania.assist.R;

public class FilterCategoryDialogFragment_ViewBinding implements Unbinder {
  private FilterCategoryDialogFragment target;

  private View viewClose;

  private View viewFilterSafeZone;

  public FilterCategoryDialogFragment_ViewBinding(final FilterCategoryDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is absent
    // from source or the view has the wrong class.
    target.containerSupplies = Utils.findRequiredViewAsType(source, R.id.containerSupplies, "field 'containerSupplies'", LinearLayout.class);
    target.containerCategories = Utils.findRequiredViewAsType(source, R.id.containerCategories, "field 'containerCategories'", LinearLayout.class);
    target.rgCategory = Utils.findRequiredViewAsType(source, R.id.rgCategory, "field 'rgCategory'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.containerClose, "method 'close'");
    viewClose = view;
    // The listener captures the final constructor parameter target, not the field, so it keeps
    // reaching the fragment until unbind removes it; repeated taps in quick succession are dropped
    // by the debouncing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.bFilterSafeZone, "method 'filterSafeZone'");
    viewFilterSafeZone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterSafeZone();
      }
    });
  }

  @Override
  public void unbind() {
    FilterCategoryDialogFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerSupplies = null;
    target.containerCategories = null;
    target.rgCategory = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
    viewFilterSafeZone.setOnClickListener(null);
    viewFilterSafeZone = null;
  }
}
