/*
 * Two flags decide what shows: noConnection, set by the screen, and emptyHidden, set by
 * hideEmptyView. The adapter observer clears both on data changes. Every setter ends in
 * updateViews, which derives both views' visibility from the flags and the item count, so the
 * setters can be called in any order.
 */
package com.peldania.assist.widgets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A RecyclerView that, like ListView, shows an empty view while its adapter has no items, and
 * also a no-connection view. The screen calls updateNoConnectionView after a "No Internet
 * Connection" error: while the list stays empty the no-connection view then shows instead of the
 * empty view. That state lasts until the adapter's data next changes or
 * setNoConnectionEnabled(false) is called.
 */
public class RecyclerViewSupport extends RecyclerView {

    private TextView emptyView;
    private View noConnectionView;
    private boolean noConnection;
    private boolean emptyHidden;

    /**
     * Only full changes, insertions and removals reset the flags; item-changed and moved
     * notifications leave them as they are.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            dataChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            dataChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            dataChanged();
        }
    };

    public RecyclerViewSupport(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The observer leaves the old adapter first, so that adapter's later changes can't touch
        // this list's views.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        updateViews();
    }

    public void setEmptyView(TextView emptyView) {
        this.emptyView = emptyView;
        updateViews();
    }

    /** Hides the empty view (while a new list loads) until the adapter's data next changes. */
    public void hideEmptyView() {
        emptyHidden = true;
        updateViews();
    }

    public void setNoConnectionView(View noConnectionView) {
        this.noConnectionView = noConnectionView;
        updateViews();
    }

    public void setNoConnectionEnabled(boolean enabled) {
        noConnection = enabled;
        updateViews();
    }

    /**
     * Same as setNoConnectionEnabled(true); the no-connection view still shows only while the list
     * is empty.
     */
    public void updateNoConnectionView() {
        setNoConnectionEnabled(true);
    }

    private void dataChanged() {
        noConnection = false;
        emptyHidden = false;
        updateViews();
    }

    private void updateViews() {
        // For example, an empty list with noConnection set shows only the no-connection view; an
        // empty list with emptyHidden set shows neither view; any items hide both.
        boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
        if (emptyView != null) {
            emptyView.setVisibility(empty && !noConnection && !emptyHidden ? VISIBLE : GONE);
        }
        if (noConnectionView != null) {
            noConnectionView.setVisibility(empty && noConnection ? VISIBLE : GONE);
        }
    }
}
