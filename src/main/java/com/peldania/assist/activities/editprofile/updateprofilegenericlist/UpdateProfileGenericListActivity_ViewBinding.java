/*
 * Binds the activity's search card, search field, clear icon, list and empty-state views on top of
 * the base activity's bindings, and routes clicks on the clear icon to onClearSearchText. unbind
 * reverses this in order: it nulls the fields, detaches the click listener and then lets the base
 * class clear its own bindings.
 */
package com.peldania.assist.activities.editprofile.updateprofilegenericlist;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldania.assist.R;
import com.peldania.assist.activities.BaseActivity_ViewBinding;

public class UpdateProfileGenericListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UpdateProfileGenericListActivity target;

  /**
   * Kept so that unbind can detach the click listener from the clear icon.
   */
  private View viewClearSearchText;

  public UpdateProfileGenericListActivity_ViewBinding(final UpdateProfileGenericListActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.cvSearch = Utils.findRequiredViewAsType(source, R.id.cvSearch, "field 'cvSearch'", CardView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    // Found once as a plain View, so the same reference can be cast into the field and can also
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.ivClearSearchText, "field 'ivClearSearchText' and method 'onClearSearchText'");
    target.ivClearSearchText = Utils.castView(view, R.id.ivClearSearchText, "field 'ivClearSearchText'", ImageView.class);
    viewClearSearchText = view;
    // The debouncing listener drops repeat clicks that arrive before the main thread re-arms it,
    // so a double tap clears the search once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClearSearchText();
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.containerEmptyState = Utils.findRequiredView(source, R.id.containerEmptyState, "field 'containerEmptyState'");
    target.tvEmptyState = Utils.findRequiredViewAsType(source, R.id.tvEmptyState, "field 'tvEmptyState'", TextView.class);
  }

  @Override
  public void unbind() {
    UpdateProfileGenericListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind fail the check above.
    this.target = null;

    target.cvSearch = null;
    target.etSearch = null;
    target.ivClearSearchText = null;
    target.rvList = null;
    target.containerEmptyState = null;
    target.tvEmptyState = null;

    viewClearSearchText.setOnClickListener(null);
    viewClearSearchText = null;

    super.unbind();
  }
}
