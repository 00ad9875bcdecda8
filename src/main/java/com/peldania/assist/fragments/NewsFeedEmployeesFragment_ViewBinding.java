/*
 * Binds the fragment's view fields to views found by id in the inflated layout and routes clicks
 * on containerMore to selectDropdown. unbind reverses this by clearing every bound field and the
 * click listener, and a binding can be cleared once only.
 */
package com.peldania.assist.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldania.assist.R;
import com.peldania.assist.widgets.ProgressLayout;
import com.peldania.assist.widgets.RecyclerViewSupport;

public class NewsFeedEmployeesFragment_ViewBinding implements Unbinder {

	private NewsFeedEmployeesFragment target;

	private View containerMoreView;

	/**
	 * Each lookup must find its id in source; the description string names the field or method in
	 * the exception ButterKnife throws when a view is absent or of the wrong type.
	 */
	public NewsFeedEmployeesFragment_ViewBinding(final NewsFeedEmployeesFragment target, View source) {
		this.target = target;

		target.mProgressLayout = Utils.findRequiredViewAsType(source,
				R.id.progressLayout, "field 'mProgressLayout'", ProgressLayout.class);
		target.mChildProgressLayout = Utils.findRequiredViewAsType(source,
				R.id.childProgressLayout, "field 'mChildProgressLayout'", ProgressLayout.class);
		target.rlSpinner = Utils.findRequiredViewAsType(source, R.id.rlSpinner,
				"field 'rlSpinner'", RelativeLayout.class);
		target.spnCompanies = Utils.findRequiredViewAsType(source, R.id.spnCompany,
				"field 'spnCompanies'", Spinner.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView,
				"field 'mRecyclerView'", RecyclerViewSupport.class);
		target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout,
				"field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
		target.mNoConnection = Utils.findRequiredView(source, R.id.viewNoConnection, "field 'mNoConnection'");
		target.tvEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'tvEmpty'", TextView.class);

		View view;
		view = Utils.findRequiredView(source, R.id.containerMore, "method 'selectDropdown'");
		containerMoreView = view;
		// DebouncingOnClickListener drops clicks that follow one another in quick succession, so
		// the dropdown is not opened twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.selectDropdown();
			}
		});
	}

	/**
	 * A second call throws, because target is nulled on the first; clearing the fields and the
	 * listener lets the views be released.
	 */
	@Override
	public void unbind() {
		NewsFeedEmployeesFragment target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mProgressLayout = null;
		target.mChildProgressLayout = null;
		target.rlSpinner = null;
		target.spnCompanies = null;
		target.mRecyclerView = null;
		target.mSwipeRefreshLayout = null;
		target.mNoConnection = null;
		target.tvEmpty = null;

		containerMoreView.setOnClickListener(null);
		containerMoreView = null;
	}
}
