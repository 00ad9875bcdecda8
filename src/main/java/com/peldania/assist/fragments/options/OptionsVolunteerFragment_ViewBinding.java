/*
 * Connects OptionsVolunteerFragment's annotated fields to views in its inflated layout, and
 * forwards list item clicks to onEventItemClick. The constructor runs when ButterKnife.bind is
 * called in onCreateView. unbind clears the fields and the item listener, and it may be called
 * only once.
 */
package com.peldania.assist.fragments.options;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldania.assist.R;
import com.peldania.assist.widgets.ProgressLayout;

public class OptionsVolunteerFragment_ViewBinding implements Unbinder {
    private OptionsVolunteerFragment target;

    /**
     * The list view is kept so that unbind can detach its item click listener.
     */
    private View lvEventsView;

    public OptionsVolunteerFragment_ViewBinding(final OptionsVolunteerFragment target, View source) {
        this.target = target;

        View view;
        target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLayout.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        // The list view is looked up once and used both for the field and for the click listener;
        // castView throws if the view is not a ListView.
        view = Utils.findRequiredView(source, R.id.lvEvents, "field 'lvEvents' and method 'onEventItemClick'");
        target.lvEvents = Utils.castView(view, R.id.lvEvents, "field 'lvEvents'", ListView.class);
        lvEventsView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Only the row position is forwarded; the view and the id are dropped.
                target.onEventItemClick(position);
            }
        });
        // The no-connection view is bound as a plain View because the fragment only toggles its
        // visibility.
        target.mNoConnection = Utils.findRequiredView(source, R.id.viewNoConnection, "field 'mNoConnection'");
        // The framework id android.R.id.empty is used here, not one of the app's own ids.
        target.tvEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'tvEmpty'", TextView.class);
        target.tvNoEvents = Utils.findRequiredViewAsType(source, R.id.tvNoEvents, "field 'tvNoEvents'", TextView.class);
    }

    @Override
    public void unbind() {
        OptionsVolunteerFragment target = this.target;
        // A second unbind throws because the target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressLayout = null;
        target.mSwipeRefreshLayout = null;
        target.lvEvents = null;
        target.mNoConnection = null;
        target.tvEmpty = null;
        target.tvNoEvents = null;

        ((AdapterView<?>) lvEventsView).setOnItemClickListener(null);
        lvEventsView = null;
    }
}
