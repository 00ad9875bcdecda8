/*
 * Supplies a RecyclerView with command-center news items, optionally followed by one loading row.
 * getItemCount and getItemViewType both read the loading flag and the list size, and the resulting
 * view type decides which holder onCreateViewHolder inflates and which branch onBindViewHolder
 * takes. Disaster alerts and closures fill a disaster block, whose state labels come from
 * applyDisasterState; every other alert type fills an advisory block. The list is kept by
 * reference, so the caller's changes to it reach the screen only once the adapter is notified.
 */
package com.peldania.assist.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.peldania.assist.R;
import com.peldania.assist.http.models.response.CmdCenter;
import com.peldania.assist.object.AlertType;
import com.peldania.assist.widgets.CircleImageView;

import java.util.List;

public class NewsFeedCmdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared with the caller; its size sets the number of item rows.
     */
    private List<CmdCenter> cmdCenters;
    /**
     * When true, one extra progress row is appended after the last item.
     */
    private boolean loading;

    private Context context;

    public NewsFeedCmdAdapter(Context context, List<CmdCenter> cmdCenters) {
        this.context = context;
        this.cmdCenters = cmdCenters;
    }

    @Override
    public int getItemCount() {

        // Example: 5 items while loading gives 6 rows, and the row at position 5 is the progress
        // row.
        if (loading) {
            return cmdCenters.size() + 1;
        }

        return cmdCenters.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Type 1 is the progress row and 0 an item row; onCreateViewHolder and onBindViewHolder
        // rely on these same two values.
        if (loading && position >= cmdCenters.size()) {
            return 1;
        }

        return 0;
    }

    /**
     * Lint's SetTextI18n warning is silenced for the concatenated time label below.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The holder's own view type matches the class created in onCreateViewHolder, so the casts
        // in each branch hold.
        if (holder.getItemViewType() == 1) {
            ProgressViewHolder viewHolder = (ProgressViewHolder) holder;
            viewHolder.progressBar.setIndeterminate(true);
        } else {
            CmdCenterViewHolder viewHolder = (CmdCenterViewHolder) holder;
            // Positions here are below the list size, because with loading on getItemViewType
            // gives 0 only for those.
            CmdCenter cmdCenter = cmdCenters.get(position);

            // The avatar always shows the ic_no_photo drawable; nothing from the item is loaded
            // into civPhoto.
            RequestCreator requestCreator = Picasso.get()
                    .load(R.drawable.ic_no_photo);
            requestCreator.placeholder(R.drawable.ic_no_photo);
            requestCreator.error(R.drawable.ic_no_photo);
            requestCreator.fit();
            requestCreator.centerCrop();
            requestCreator.into(viewHolder.civPhoto);

            viewHolder.tvName.setText(cmdCenter.getUserName());
            // For a time-ago text of "5 mins ago" the label reads "5 MINS AGO " followed by the
            // date-created string.
            viewHolder.tvTimeAgo.setText(cmdCenter.getTimeAgo().toUpperCase() + " " + cmdCenter.getDateCreated());

            AlertType type = AlertType.fromId(cmdCenter.getMessageType());

            // Both disaster types share one layout block. Any other type that fromId returns goes
            // to the advisory branch.
            if (type == AlertType.DisasterAlert || type == AlertType.DisasterClosure) {
                viewHolder.tvDisasterName.setText(cmdCenter.getDisasterName());
                viewHolder.tvDisasterType.setText(cmdCenter.getDisasterType());
                viewHolder.tvDisasterDetails.setText(cmdCenter.getDisasterDetails());

                // Visibility is set both ways because a reused holder may last have shown the
                // other block.
                viewHolder.llAdvisoryContent.setVisibility(View.GONE);
                viewHolder.rlDisaster.setVisibility(View.VISIBLE);

                // Sets the declared and closed labels and the status text for the two disaster
                // types.
                viewHolder.applyDisasterState(type);

                // TextUtils.isEmpty is true for null as well as an empty string, so a missing
                // thumbnail hides the image view instead of loading it.
                if (!TextUtils.isEmpty(cmdCenter.getIncidentPhotoThumbnail())) {
                    viewHolder.ivDisasterPhoto.setVisibility(View.VISIBLE);

                    requestCreator = Picasso.get()
                            .load(cmdCenter.getIncidentPhotoThumbnail());
                    requestCreator.placeholder(R.drawable.ic_image_placeholder);
                    requestCreator.error(R.drawable.ic_image_placeholder);
                    requestCreator.fit();
                    requestCreator.into(viewHolder.ivDisasterPhoto);

                } else {
                    viewHolder.ivDisasterPhoto.setVisibility(View.GONE);
                }

            } else {
                // Advisory rows show the plain message text and hide the disaster block.
                viewHolder.tvMessage.setText(cmdCenter.getMessage());

                viewHolder.llAdvisoryContent.setVisibility(View.VISIBLE);
                viewHolder.rlDisaster.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(cmdCenter.getIncidentPhotoThumbnail())) {
                    viewHolder.ivAdvisoryPhoto.setVisibility(View.VISIBLE);

                    requestCreator = Picasso.get()
                            .load(cmdCenter.getIncidentPhotoThumbnail());
                    requestCreator.placeholder(R.drawable.ic_image_placeholder);
                    requestCreator.error(R.drawable.ic_image_placeholder);
                    requestCreator.fit();
                    requestCreator.into(viewHolder.ivAdvisoryPhoto);

                } else {
                    viewHolder.ivAdvisoryPhoto.setVisibility(View.GONE);
                }
            }

            // The badge takes its title, background and text colour from the alert type. The
            // colours are resource ids resolved through getColor.
            viewHolder.tvNewsFeedType.setText(type.getTitle());
            viewHolder.tvNewsFeedType.setBackgroundColor(getColor(type.getColor()));
            viewHolder.tvNewsFeedType.setTextColor(getColor(type.getTextColor()));

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        /**
         * If the view type is 0, then we inflate the message view. If it's type 1, then we inflate the progress view
         */
        if (viewType == 0) {
            // attachToRoot is false because RecyclerView adds the row itself; passing the parent
            // still supplies layout params.
            View v1 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_newsfeed_cmd, viewGroup, false);

            return new CmdCenterViewHolder(v1);
        }

        // Any view type other than 0 gets the loading row.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_loading_small, viewGroup, false);

        return new ProgressViewHolder(view);
    }

    /**
     * Only changes the flag and calls no notify method. The caller must notify the adapter that
     * the trailing row was added or removed, or RecyclerView's view of the item count goes stale.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * ContextCompat resolves the colour resource against the adapter's context across API levels.
     */
    private int getColor(int resId) {
        return ContextCompat.getColor(context, resId);
    }

    /**
     * An inner class, so applyDisasterState can read the adapter's context for string resources.
     */
    class CmdCenterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civPhoto)
        CircleImageView civPhoto;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvTimeAgo)
        TextView tvTimeAgo;
        @BindView(R.id.tvMessage)
        TextView tvMessage;
        @BindView(R.id.rlDisaster)
        RelativeLayout rlDisaster;
        @BindView(R.id.tvDisasterName)
        TextView tvDisasterName;
        @BindView(R.id.tvDisasterType)
        TextView tvDisasterType;
        @BindView(R.id.tvDisasterDetails)
        TextView tvDisasterDetails;
        @BindView(R.id.tvNewsFeedType)
        TextView tvNewsFeedType;
        @BindView(R.id.tvDisasterStatusClosed)
        TextView tvDisasterStatusClosed;
        @BindView(R.id.tvAlwaysBeSafe)
        TextView tvAlwaysBeSafe;
        @BindView(R.id.llAdvisoryContent)
        LinearLayout llAdvisoryContent;
        @BindView(R.id.ivDisasterPhoto)
        ImageView ivDisasterPhoto;
        @BindView(R.id.ivAdvisoryPhoto)
        ImageView ivAdvisoryPhoto;
        @BindView(R.id.containerClosed)
        View containerClosed;
        @BindView(R.id.tvDisasterDeclared)
        TextView tvDisasterDeclared;
        @BindView(R.id.tvDisasterClosed)
        TextView tvDisasterClosed;

        CmdCenterViewHolder(View itemView) {
            super(itemView);

            // Fills the annotated fields from itemView; they stay null until this runs.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Only DisasterAlert and DisasterClosure change anything, and other types leave the views
         * as they were. Each of the two cases sets the status text from a string resource.
         */
        void applyDisasterState(AlertType alertType) {
            // Active disaster: show the declared label and the safety note, and hide the closed
            // label.
            if (alertType == AlertType.DisasterAlert) {
                tvDisasterDeclared.setVisibility(View.VISIBLE);
                tvDisasterClosed.setVisibility(View.GONE);
                tvDisasterStatusClosed.setText(context.getString(R.string.disaster_active_status));
                tvAlwaysBeSafe.setVisibility(View.VISIBLE);
            } else if (alertType == AlertType.DisasterClosure) {
                tvAlwaysBeSafe.setVisibility(View.GONE);
                tvDisasterDeclared.setVisibility(View.GONE);
                tvDisasterClosed.setVisibility(View.VISIBLE);
                containerClosed.setVisibility(View.VISIBLE);
                tvDisasterStatusClosed.setText(context.getString(R.string.disaster_closed_status));
            }
        }

    }

    class ProgressViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.progressBar)
        ProgressBar progressBar;

        /**
         * Binds progressBar from the inflated view_loading_small layout.
         */
        ProgressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
