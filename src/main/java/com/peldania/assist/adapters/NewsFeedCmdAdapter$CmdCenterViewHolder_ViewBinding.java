/*
 * Connects the views of one command-center row to the fields of
 * NewsFeedCmdAdapter.CmdCenterViewHolder, and clears them again later. The constructor looks up
 * each view by its resource id under the given root and stores it on the holder. unbind resets
 * those same fields. ButterKnife.bind in the holder constructor runs this, so the fields are
 * filled before onBindViewHolder reads them.
 */
package com.peldania.assist.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldania.assist.R;
import com.peldania.assist.widgets.CircleImageView;

public class NewsFeedCmdAdapter$CmdCenterViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields are filled here; unbind sets it to null so that a second unbind can
     * be detected.
     */
    private NewsFeedCmdAdapter.CmdCenterViewHolder target;

    /**
     * source is the inflated row root, and every listed id must exist under it.
     * findRequiredViewAsType throws an IllegalStateException naming the field when a view is
     * absent or is not of the requested class.
     */
    public NewsFeedCmdAdapter$CmdCenterViewHolder_ViewBinding(NewsFeedCmdAdapter.CmdCenterViewHolder target, View source) {
        this.target = target;

        target.civPhoto = Utils.findRequiredViewAsType(source, R.id.civPhoto, "field 'civPhoto'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvTimeAgo = Utils.findRequiredViewAsType(source, R.id.tvTimeAgo, "field 'tvTimeAgo'", TextView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
        target.rlDisaster = Utils.findRequiredViewAsType(source, R.id.rlDisaster, "field 'rlDisaster'", RelativeLayout.class);
        target.tvDisasterName = Utils.findRequiredViewAsType(source, R.id.tvDisasterName, "field 'tvDisasterName'", TextView.class);
        target.tvDisasterType = Utils.findRequiredViewAsType(source, R.id.tvDisasterType, "field 'tvDisasterType'", TextView.class);
        target.tvDisasterDetails = Utils.findRequiredViewAsType(source, R.id.tvDisasterDetails, "field 'tvDisasterDetails'", TextView.class);
        target.tvNewsFeedType = Utils.findRequiredViewAsType(source, R.id.tvNewsFeedType, "field 'tvNewsFeedType'", TextView.class);
        target.tvDisasterStatusClosed = Utils.findRequiredViewAsType(source, R.id.tvDisasterStatusClosed, "field 'tvDisasterStatusClosed'", TextView.class);
        target.tvAlwaysBeSafe = Utils.findRequiredViewAsType(source, R.id.tvAlwaysBeSafe, "field 'tvAlwaysBeSafe'", TextView.class);
        target.llAdvisoryContent = Utils.findRequiredViewAsType(source, R.id.llAdvisoryContent, "field 'llAdvisoryContent'", LinearLayout.class);
        target.ivDisasterPhoto = Utils.findRequiredViewAsType(source, R.id.ivDisasterPhoto, "field 'ivDisasterPhoto'", ImageView.class);
        target.ivAdvisoryPhoto = Utils.findRequiredViewAsType(source, R.id.ivAdvisoryPhoto, "field 'ivAdvisoryPhoto'", ImageView.class);
        // containerClosed is declared as a plain View, so this lookup does no cast.
        target.containerClosed = Utils.findRequiredView(source, R.id.containerClosed, "field 'containerClosed'");
        target.tvDisasterDeclared = Utils.findRequiredViewAsType(source, R.id.tvDisasterDeclared, "field 'tvDisasterDeclared'", TextView.class);
        target.tvDisasterClosed = Utils.findRequiredViewAsType(source, R.id.tvDisasterClosed, "field 'tvDisasterClosed'", TextView.class);
    }

    @Override
    public void unbind() {
        // The stored holder is read and cleared before anything else, so a repeated call finds
        // null and throws instead of clearing the fields twice.
        NewsFeedCmdAdapter.CmdCenterViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor is reset to null, so after unbind the holder keeps no
        // reference to a view of the row.
        target.civPhoto = null;
        target.tvName = null;
        target.tvTimeAgo = null;
        target.tvMessage = null;
        target.rlDisaster = null;
        target.tvDisasterName = null;
        target.tvDisasterType = null;
        target.tvDisasterDetails = null;
        target.tvNewsFeedType = null;
        target.tvDisasterStatusClosed = null;
        target.tvAlwaysBeSafe = null;
        target.llAdvisoryContent = null;
        target.ivDisasterPhoto = null;
        target.ivAdvisoryPhoto = null;
        target.containerClosed = null;
        target.tvDisasterDeclared = null;
        target.tvDisasterClosed = null;
    }
}
