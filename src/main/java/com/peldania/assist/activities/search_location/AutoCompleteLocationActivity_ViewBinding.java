/*
 * Looks up the search screen's required views by id and assigns them to the activity's fields,
 * then nulls them on unbind before deferring to the base binding. It attaches no click handlers,
 * since the activity sets its own listeners in setupViews.
 */
package com.peldania.assist.activities.search_location;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.peldania.assist.R;
import com.peldania.assist.activities.BaseActivity_ViewBinding;
import com.peldania.assist.widgets.ProgressLayout;

public class AutoCompleteLocationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AutoCompleteLocationActivity target;

  public AutoCompleteLocationActivity_ViewBinding(AutoCompleteLocationActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.autoCompletePlaces = Utils.findRequiredViewAsType(source, R.id.autocomplete_places, "field 'autoCompletePlaces'", AutoCompleteTextView.class);
    target.lvNearby = Utils.findRequiredViewAsType(source, R.id.lvNearby, "field 'lvNearby'", ListView.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.ivClear, "field 'ivClear'", ImageView.class);
    // The layout id is tvNoplaces while the field is tvNoPlaces; renaming either side breaks this
    // lookup.
    target.tvNoPlaces = Utils.findRequiredViewAsType(source, R.id.tvNoplaces, "field 'tvNoPlaces'", TextView.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLayout.class);
  }

  @Override
  public void unbind() {
    AutoCompleteLocationActivity target = this.target;
    // Unbinding twice throws, because the first call clears the target reference that this check
    // reads.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.autoCompletePlaces = null;
    target.lvNearby = null;
    target.ivClear = null;
    target.tvNoPlaces = null;
    target.mProgressLayout = null;

    super.unbind();
  }
}
