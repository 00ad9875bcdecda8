/*
 * Declares the views of a safe-zone list screen: root and category views, a progress layout, swipe
 * refresh, the list, and the no-connection and empty views. Clicks on list items are routed to
 * onClickProvince with the clicked row's position.
 */
package com.peldania.assist.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.peldania.assist.R;
import com.peldania.assist.widgets.ProgressLayout;

public class SafeZoneFragment extends BaseFragment {

    @BindView(R.id.rootLayout)         View mRootLayout;
    @BindView(R.id.llCategory)         View llCategory;
    @BindView(R.id.progressLayout)     ProgressLayout mProgressLayout;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.lvSafeZone)         ListView lvSafeZone;
    @BindView(R.id.viewNoConnection)   View mNoConnection;
    @BindView(android.R.id.empty)      TextView tvEmpty;

    @OnItemClick(R.id.lvSafeZone)
    void onClickProvince(int position) {
        throw null;
    }
}
