/*
 * Binds a SafeZoneVicinityFragment's fields to views under the given root and sends list item
 * clicks to its onClickSafeZone method; unbind reverses this. Unlike the SafeZoneFragment binding
 * it also binds the category spinner and has no root layout or no-connection view. Each lookup
 * fails if a required view is missing or of the wrong type. unbind may run only once: it nulls
 * every bound field and detaches the list listener, and a repeat call throws.
 */
package com.peldania.assist.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldania.assist.R;
import com.peldania.assist.widgets.ProgressLayout;

public class SafeZoneVicinityFragment_ViewBinding implements Unbinder {
  private SafeZoneVicinityFragment target;

  /**
   * Holds the list view so unbind can still clear its listener after target.lvSafeZone is set to
   * null.
   */
  private View viewLvSafeZone;

  public SafeZoneVicinityFragment_ViewBinding(final SafeZoneVicinityFragment target,
      View source) {
    this.target = target;

    View view;
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // Fetched as a plain View first because the same view is both cast into the field and given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.lvSafeZone, "field 'lvSafeZone' and method 'onClickSafeZone'");
    target.lvSafeZone = Utils.castView(view, R.id.lvSafeZone, "field 'lvSafeZone'", ListView.class);
    viewLvSafeZone = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Passes just the position; the item view and row id are not used.
        target.onClickSafeZone(position);
      }
    });
    target.llCategory = Utils.findRequiredView(source, R.id.llCategory, "field 'llCategory'");
    target.spnCategory = Utils.findRequiredViewAsType(source, R.id.spnCategory, "field 'spnCategory'", Spinner.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    SafeZoneVicinityFragment target = this.target;
    // target is nulled right after this check, so any second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressLayout = null;
    target.mSwipeRefreshLayout = null;
    target.lvSafeZone = null;
    target.llCategory = null;
    target.spnCategory = null;
    target.tvEmpty = null;

    ((AdapterView<?>) viewLvSafeZone).setOnItemClickListener(null);
    viewLvSafeZone = null;
  }
}
