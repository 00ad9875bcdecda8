/*
 * Wires a SafeZoneFragment's fields to views found under the given root and routes list item
 * clicks to its onClickProvince method, and unbind reverses this. The constructor looks up each
 * view by id and fails if a required view is absent or has the wrong type. It keeps the list view
 * so unbind can detach the listener after the target's fields are cleared. unbind works once: it
 * nulls the fragment's fields and the listener, and a second call throws.
 */
package com.peldania.assist.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldania.assist.R;
import com.peldania.assist.widgets.ProgressLayout;

public class SafeZoneFragment_ViewBinding implements Unbinder {
  private SafeZoneFragment target;

  /**
   * Kept separately from target.lvSafeZone because that field is nulled in unbind before the
   * listener is removed.
   */
  private View viewLvSafeZone;

  public SafeZoneFragment_ViewBinding(final SafeZoneFragment target, View source) {
    this.target = target;

    View view;
    target.mRootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'mRootLayout'");
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // The description names both the field and the click method so an error for a missing view
    // says what depends on it.
    view = Utils.findRequiredView(source, R.id.lvSafeZone, "field 'lvSafeZone' and method 'onClickProvince'");
    target.lvSafeZone = Utils.castView(view, R.id.lvSafeZone, "field 'lvSafeZone'", ListView.class);
    viewLvSafeZone = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the row position is forwarded; the parent, row view and id are dropped.
        target.onClickProvince(position);
      }
    });
    target.llCategory = Utils.findRequiredView(source, R.id.llCategory, "field 'llCategory'");
    target.mNoConnection = Utils.findRequiredView(source, R.id.viewNoConnection, "field 'mNoConnection'");
    target.tvEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    SafeZoneFragment target = this.target;
    // Nulling target first makes unbind one-shot; a repeat call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLayout = null;
    target.mProgressLayout = null;
    target.mSwipeRefreshLayout = null;
    target.lvSafeZone = null;
    target.llCategory = null;
    target.mNoConnection = null;
    target.tvEmpty = null;

    ((AdapterView<?>) viewLvSafeZone).setOnItemClickListener(null);
    viewLvSafeZone = null;
  }
}
