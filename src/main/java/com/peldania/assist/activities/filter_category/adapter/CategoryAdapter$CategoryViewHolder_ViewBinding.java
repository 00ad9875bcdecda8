/*
 * Wires a category row holder to its layout: the constructor looks up each required view by id,
 * assigns it to the holder's fields, and gives the container a debounced click listener. unbind
 * reverses this and may run only once per binding.
 */
package com.peldania.assist.activities.filter_category.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldania.assist.R;

public class CategoryAdapter$CategoryViewHolder_ViewBinding implements Unbinder {
  private CategoryAdapter$CategoryViewHolder target;

  private View viewContainerCategory;

  public CategoryAdapter$CategoryViewHolder_ViewBinding(final CategoryAdapter$CategoryViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tvFilterName = Utils.findRequiredViewAsType(source, R.id.tvFilterName, "field 'tvFilterName'", TextView.class);
    target.ivFilterIcon = Utils.findRequiredViewAsType(source, R.id.ivFilterIcon, "field 'ivFilterIcon'", ImageView.class);
    // The container is both a field and a click target, so one lookup serves both, and the view is
    // kept so unbind can remove the listener later.
    view = Utils.findRequiredView(source, R.id.containerCategory, "field 'containerCategory' and method 'selectContainer'");
    target.containerCategory = view;
    viewContainerCategory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectContainer();
      }
    });
  }

  @Override
  public void unbind() {
    CategoryAdapter$CategoryViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFilterName = null;
    target.ivFilterIcon = null;
    target.containerCategory = null;

    viewContainerCategory.setOnClickListener(null);
    viewContainerCategory = null;
  }
}
