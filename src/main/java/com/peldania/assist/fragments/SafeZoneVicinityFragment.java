/*
 * Declares the views of a safe zone list screen with a category spinner; its generated binding
 * class fills these package-visible fields and forwards list item clicks to the handler.
 */
package com.peldania.assist.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.peldania.assist.R;
import com.peldania.assist.widgets.ProgressLayout;

public class SafeZoneVicinityFragment extends BaseFragment {

    @BindView(R.id.progressLayout)
    ProgressLayout mProgressLayout;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.lvSafeZone)
    ListView lvSafeZone;
    @BindView(R.id.llCategory)
    View llCategory;
    @BindView(R.id.spnCategory)
    Spinner spnCategory;
    @BindView(android.R.id.empty)
    TextView tvEmpty;

    /**
     * Receives only the tapped row's position from the binding's item click listener.
     */
    @OnItemClick(R.id.lvSafeZone)
    public void onClickSafeZone(int position) {

    }
}
