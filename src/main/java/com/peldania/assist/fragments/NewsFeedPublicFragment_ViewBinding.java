/*
 * Binds NewsFeedPublicFragment's views by id and wires two listeners that call back into it.
 * Spinner item selection goes to onItemSelected with the parent and position. A click on
 * containerMore goes to selectDropdown through a debouncing click listener. The spinner and
 * containerMore views are kept in fields so that unbind can detach those listeners after clearing
 * the fragment's view fields.
 */
package com.peldania.assist.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldania.assist.R;
import com.peldania.assist.widgets.ProgressLayout;
import com.peldania.assist.widgets.RecyclerViewSupport;

public class NewsFeedPublicFragment_ViewBinding implements Unbinder {
    private NewsFeedPublicFragment target;
    /**
     * These hold the views that carry listeners, because the fragment's own spnCompanies field is
     * nulled during unbind and containerMore has no field on the fragment.
     */
    private View spinnerView;
    private View moreView;

    public NewsFeedPublicFragment_ViewBinding(final NewsFeedPublicFragment target, View source) {
        this.target = target;
        target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLayout.class);
        target.rlSpinner = Utils.findRequiredViewAsType(source, R.id.rlSpinner, "field 'rlSpinner'", RelativeLayout.class);
        target.mChildProgressLayout = Utils.findRequiredViewAsType(source, R.id.childProgressLayout, "field 'mChildProgressLayout'", ProgressLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerViewSupport.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mNoConnection = Utils.findRequiredView(source, R.id.viewNoConnection, "field 'mNoConnection'");
        target.tvEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'tvEmpty'", TextView.class);
        // The spinner is fetched as a plain View first, so the same object can be both cast into
        // the field and given the selection listener.
        View view = Utils.findRequiredView(source, R.id.spnCompany, "field 'spnCompanies' and method 'onItemSelected'");
        target.spnCompanies = Utils.castView(view, R.id.spnCompany, "field 'spnCompanies'", Spinner.class);
        spinnerView = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
                // Only the parent and position are passed on; the row view and id are dropped
                // because onItemSelected does not use them.
                target.onItemSelected(p0, p2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> p0) {
            }
        });
        target.imageViewIconLeft = Utils.findRequiredViewAsType(source, R.id.containerIcon, "field 'imageViewIconLeft'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.containerMore, "method 'selectDropdown'");
        moreView = view;
        // The debouncing listener from ButterKnife filters rapid repeated taps before it calls
        // doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectDropdown();
            }
        });
    }

    @Override
    public void unbind() {
        NewsFeedPublicFragment target = this.target;
        // Once the target is cleared, a second unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressLayout = null;
        target.rlSpinner = null;
        target.mChildProgressLayout = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.mNoConnection = null;
        target.tvEmpty = null;
        target.spnCompanies = null;
        target.imageViewIconLeft = null;

        ((AdapterView<?>) spinnerView).setOnItemSelectedListener(null);
        spinnerView = null;

        moreView.setOnClickListener(null);
        moreView = null;
    }
}
