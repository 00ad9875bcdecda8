/*
 * Butter Knife binding for the filter screen. The constructor looks up each annotated view by id,
 * stores it in the activity's fields, and hooks the close and filter controls to back and
 * filterSafeZone. unbind undoes this by nulling those fields and removing both listeners before
 * the base binding clears its own.
 */
package com.peldania.assist.activities.filter_category;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldania.assist.R;
import com.peldania.assist.activities.BaseActivity_ViewBinding;

public class FilterCategoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FilterCategoryActivity target;

  private View closeButton;

  private View filterButton;

  /**
   * findRequiredView throws if an id is absent from source, using the quoted description in the
   * message, so the layout must contain every one of these views.
   */
  public FilterCategoryActivity_ViewBinding(FilterCategoryActivity target, View source) {
    super(target, source);
    this.target = target;

    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.containerTemporary = Utils.findRequiredView(source, R.id.containerTemporary, "field 'containerTemporary'");
    target.containerClinic = Utils.findRequiredView(source, R.id.containerClinic, "field 'containerClinic'");
    target.containerEvacuationCenter = Utils.findRequiredView(source, R.id.containerEvacuationCenter, "field 'containerEvacuationCenter'");
    target.containerHospital = Utils.findRequiredView(source, R.id.containerHospital, "field 'containerHospital'");
    target.containerFoodAndWater = Utils.findRequiredView(source, R.id.containerFoodAndWater, "field 'containerFoodAndWater'");
    target.containerElectricity = Utils.findRequiredView(source, R.id.containerElectricity, "field 'containerElectricity'");
    target.containerBlanket = Utils.findRequiredView(source, R.id.containerBlanket, "field 'containerBlanket'");
    target.containerFirstAid = Utils.findRequiredView(source, R.id.containerFirstAid, "field 'containerFirstAid'");
    closeButton = Utils.findRequiredView(source, R.id.containerClose, "method 'back'");
    // DebouncingOnClickListener ignores clicks that follow too closely, so a double tap does not
    // call back twice.
    closeButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.back();
      }
    });
    filterButton = Utils.findRequiredView(source, R.id.bFilterSafeZone, "method 'filterSafeZone'");
    filterButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.filterSafeZone();
      }
    });
  }

  @Override
  public void unbind() {
    FilterCategoryActivity target = this.target;
    // A second unbind finds target already null and fails here rather than touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.containerTemporary = null;
    target.containerClinic = null;
    target.containerEvacuationCenter = null;
    target.containerHospital = null;
    target.containerFoodAndWater = null;
    target.containerElectricity = null;
    target.containerBlanket = null;
    target.containerFirstAid = null;

    // Removing the listeners drops the anonymous classes' references to the activity held by the
    // views.
    closeButton.setOnClickListener(null);
    closeButton = null;
    filterButton.setOnClickListener(null);
    filterButton = null;

    super.unbind();
  }
}
