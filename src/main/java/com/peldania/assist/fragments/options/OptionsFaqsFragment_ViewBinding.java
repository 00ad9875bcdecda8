/*
 * Connects an OptionsFaqsFragment to its inflated view by assigning its five view fields from ids
 * in the constructor, and clears them in unbind. It installs no listeners, so the fragment sets
 * those up itself.
 */
package com.peldania.assist.fragments.options;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldania.assist.R;
import com.peldania.assist.widgets.ProgressLayout;

public class OptionsFaqsFragment_ViewBinding implements Unbinder {

    private OptionsFaqsFragment target;

    public OptionsFaqsFragment_ViewBinding(OptionsFaqsFragment target, View source) {
        this.target = target;

        target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLayout.class);
        target.lvResources = Utils.findRequiredViewAsType(source, R.id.lvResources, "field 'lvResources'", ListView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mNoConnection = Utils.findRequiredView(source, R.id.viewNoConnection, "field 'mNoConnection'");
        // android.R.id.empty is the platform id, so the layout must give the empty text view that
        // id; findRequiredView throws if any id here is missing.
        target.tvEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'tvEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        OptionsFaqsFragment target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mProgressLayout = null;
        target.lvResources = null;
        target.swipeRefreshLayout = null;
        target.mNoConnection = null;
        target.tvEmpty = null;
    }
}
