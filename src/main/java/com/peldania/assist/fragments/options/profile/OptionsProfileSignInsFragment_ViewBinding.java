/*
 * Binds the views of the check-ins fragment's layout to its fields by id and later clears them.
 * The constructor must run before the fragment uses those fields. unbind may be called once; it
 * nulls them again, and a second call throws IllegalStateException.
 */
package com.peldania.assist.fragments.options.profile;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldania.assist.R;
import com.peldania.assist.widgets.ProgressLayout;
import com.peldania.assist.widgets.RecyclerViewSupport;

public class OptionsProfileSignInsFragment_ViewBinding implements Unbinder {
  private OptionsProfileSignInsFragment target;

  public OptionsProfileSignInsFragment_ViewBinding(OptionsProfileSignInsFragment target,
      View source) {
    this.target = target;

    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerViewSupport.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mNoConnection = Utils.findRequiredView(source, R.id.viewNoConnection, "field 'mNoConnection'");
    // The empty text view is looked up by the platform id android.R.id.empty, not an app id, so
    // the layout must declare it with that id.
    target.tvEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    OptionsProfileSignInsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressLayout = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mNoConnection = null;
    target.tvEmpty = null;
  }
}
