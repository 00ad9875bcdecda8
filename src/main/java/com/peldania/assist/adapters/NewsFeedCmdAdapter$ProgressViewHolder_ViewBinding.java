/*
 * Binds the single progress bar of NewsFeedCmdAdapter.ProgressViewHolder by its id and clears it
 * again on unbind. It follows the same required-lookup and one-time unbind rules as the
 * command-center row binding.
 */
package com.peldania.assist.adapters;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldania.assist.R;

public class NewsFeedCmdAdapter$ProgressViewHolder_ViewBinding implements Unbinder {
    private NewsFeedCmdAdapter.ProgressViewHolder target;

    public NewsFeedCmdAdapter$ProgressViewHolder_ViewBinding(NewsFeedCmdAdapter.ProgressViewHolder target, View source) {
        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        NewsFeedCmdAdapter.ProgressViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The holder is cleared before its field, so a second unbind throws.
        this.target = null;

        target.progressBar = null;
    }
}
