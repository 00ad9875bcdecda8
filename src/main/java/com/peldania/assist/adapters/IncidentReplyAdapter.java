/*
 * Feeds a RecyclerView with incident replies. Entries flagged as header become a load-previous
 * row, and every other entry becomes a reply row with photo, employee name, time text and message.
 * getItemViewType maps header to 0 and the rest to 1, onCreateViewHolder inflates the layout for
 * that number, and onBindViewHolder casts the holder back by the same number, so the three must
 * agree. The list is shared with the caller by reference. Tapping the header marks the entry at
 * index 0 as loading, redraws it, and asks the hosting activity to load replies.
 */
package com.peldania.assist.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.peldania.assist.R;
import com.peldania.assist.activities.IncidentReplyActivity;
import com.peldania.assist.http.models.response.Reply;
import com.peldania.assist.widgets.CircleImageView;

import java.util.List;

public class IncidentReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be an IncidentReplyActivity, because the header's click handler casts it; any other
     * Context throws ClassCastException on tap.
     */
    private Context context;
    private int itemLayoutResId;
    private List<Reply> replies;

    public IncidentReplyAdapter(Context context, int itemLayoutResId, List<Reply> replies) {
        this.context = context;
        this.itemLayoutResId = itemLayoutResId;
        this.replies = replies;
    }

    @Override
    public int getItemCount() {
        return replies.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a list of header, reply, reply yields types 0, 1, 1.
        return replies.get(position).isHeader() ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Reply reply = replies.get(position);

        if (holder.getItemViewType() == 0) {
            final LoadPreviousViewHolder loadHolder = (LoadPreviousViewHolder) holder;
            loadHolder.mProgressBar.setVisibility(reply.isLoading() ? View.VISIBLE : View.GONE);
            // The label takes the opposite visibility of the bar, so exactly one of them shows:
            // while loading, the bar is visible and the label is gone.
            loadHolder.tvLoadPrevious.setVisibility(loadHolder.mProgressBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            // The listener is replaced on each bind and reads the replies list only when tapped,
            // so it sees the list as it stands at that moment.
            loadHolder.mLoadPrevious.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IncidentReplyActivity activity = (IncidentReplyActivity) context;
                    // The loading state is set only when isRefreshing returns false.
                    // The header is taken to sit at index 0, and that row is redrawn to show the
                    // progress bar.
                    if (!activity.isRefreshing()) {
                        replies.get(0).setIsLoading(true);
                        notifyItemChanged(0);
                        activity.loadReplies();
                    }
                }
            });
        } else {
            ReplyViewHolder replyHolder = (ReplyViewHolder) holder;
            // Picasso loads the photo asynchronously. The ic_no_photo drawable shows while the
            // photo loads and stays if the load fails, and fit with centerCrop scales the image to
            // fill the view's bounds.
            RequestCreator requestCreator = Picasso.get()
                    .load(reply.getPhoto());
            requestCreator.placeholder(R.drawable.ic_no_photo);
            requestCreator.error(R.drawable.ic_no_photo);
            requestCreator.fit();
            requestCreator.centerCrop();
            requestCreator.into(replyHolder.civPhoto);

            replyHolder.tvEmployeeName.setText(reply.getEmployeeName());
            // getDateDiff must not be null, since it is uppercased before display.
            replyHolder.tvTimeAgo.setText(reply.getDateDiff().toUpperCase());
            replyHolder.tvMessage.setText(reply.getMessage());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 uses the fixed load-previous layout; any other type uses the layout passed to the
        // constructor.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_incident_reply_load_prev, parent, false);
            return new LoadPreviousViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(itemLayoutResId, parent, false);
            return new ReplyViewHolder(view);
        }
    }

    public static class ReplyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civPhoto)
        CircleImageView civPhoto;
        @BindView(R.id.tvTimeAgo)
        TextView tvTimeAgo;
        @BindView(R.id.tvEmployeeName)
        TextView tvEmployeeName;
        @BindView(R.id.tvMessage)
        TextView tvMessage;

        public ReplyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public static class LoadPreviousViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mLoadPrevious)
        View mLoadPrevious;
        @BindView(R.id.progressBar)
        ProgressBar mProgressBar;
        @BindView(R.id.tvLoadPrevious)
        TextView tvLoadPrevious;

        public LoadPreviousViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
