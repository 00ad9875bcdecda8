/*
 * Wires the fragment's annotated view fields: the constructor looks up each of the six views by id
 * in the inflated layout, casting where a type is given, and stores it in the matching field.
 * unbind clears them again. ButterKnife.bind in onCreateView leads here, so every field is set
 * before onViewCreated calls setupRecycler. The description string names the field in the error
 * ButterKnife raises when an id is missing from the layout.
 */
package com.peldania.assist.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldania.assist.R;
import com.peldania.assist.widgets.ProgressLayout;
import com.peldania.assist.widgets.RecyclerViewSupport;

public class NewsFeedCmdCenterFragment_ViewBinding implements Unbinder {
  private NewsFeedCmdCenterFragment target;

  public NewsFeedCmdCenterFragment_ViewBinding(NewsFeedCmdCenterFragment target, View source) {
    this.target = target;

    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLayout.class);
    target.rlSpinner = Utils.findRequiredViewAsType(source, R.id.rlSpinner, "field 'rlSpinner'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerViewSupport.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // mNoConnection is left as a plain View, which is all setNoConnectionView receives.
    target.mNoConnection = Utils.findRequiredView(source, R.id.viewNoConnection, "field 'mNoConnection'");
    // The empty-state text uses the platform id android.R.id.empty rather than an app resource id.
    target.tvEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsFeedCmdCenterFragment target = this.target;
    // A second unbind throws, because target is cleared below before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressLayout = null;
    target.rlSpinner = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mNoConnection = null;
    target.tvEmpty = null;
  }
}
