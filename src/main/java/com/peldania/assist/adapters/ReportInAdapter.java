/*
 * Shows check-ins in a RecyclerView. Each bind loads the person's photo, fills the name, time,
 * location, message and disaster fields, and styles a status badge from the threat level that the
 * check-in's status id maps to. The context passed in resolves the badge's color resources.
 */
package com.peldania.assist.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.peldania.assist.R;
import com.peldania.assist.http.models.response.CheckIns;
import com.peldania.assist.object.ThreatLevel;
import com.peldania.assist.widgets.CircleImageView;

import java.util.List;

public class ReportInAdapter extends RecyclerView.Adapter<ReportInAdapter.ViewHolder> {

    private List<CheckIns> checkIns;
    /**
     * The context is used only to turn color resource ids into color values.
     */
    private Context context;

    public ReportInAdapter(Context context, List<CheckIns> checkIns) {
        this.context = context;
        this.checkIns = checkIns;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CheckIns checkIn = checkIns.get(position);

        Picasso.get().load(checkIn.getPhoto())
                .placeholder(R.drawable.ic_no_photo)
                .error(R.drawable.ic_no_photo)
                .fit()
                .centerCrop()
                .into(holder.civPhoto);
        holder.tvName.setText(checkIn.getEmpName());
        // The time text comes preformatted from the check-in, and nothing is parsed here.
        holder.tvTimeAgo.setText(checkIn.getDateTimeAgo());
        holder.tvLocation.setText(checkIn.getLocation());
        holder.tvMessage.setText(checkIn.getMessage());
        // If the layout uses marquee ellipsizing, selecting the view lets a long location scroll.
        holder.tvLocation.setSelected(true);

        // ThreatLevel supplies the badge title and two color resource ids, which resolveColor
        // turns into colors before they are applied.
        ThreatLevel threatType =  ThreatLevel.fromId(checkIn.getStatus());
        holder.tvStatusType.setText(threatType.getTitle());
        holder.tvStatusType.setBackgroundColor(resolveColor(threatType.getBgColor()));
        holder.tvStatusType.setTextColor(resolveColor(threatType.getTextColor()));

        holder.tvDisasterName.setText(checkIn.getDisasterName());
        holder.tvDisasterType.setText(checkIn.getType());
    }

    @Override
    public int getItemCount() {
        return checkIns.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_checkins, parent, false);
        return new ViewHolder(view);
    }

    /**
     * ContextCompat reads the color on any API level and throws if the id does not exist.
     */
    private int resolveColor(int resId) {
        return ContextCompat.getColor(context, resId);
    }

    /**
     * The holder is static and holds no adapter state. Its views are filled by ButterKnife.bind in
     * the constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civPhoto)
        CircleImageView civPhoto;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvStatus)
        TextView tvStatus;
        @BindView(R.id.tvTimeAgo)
        TextView tvTimeAgo;
        @BindView(R.id.tvLocation)
        TextView tvLocation;
        @BindView(R.id.tvMessage)
        TextView tvMessage;
        @BindView(R.id.tvDisasterName)
        TextView tvDisasterName;
        @BindView(R.id.tvStatusType)
        TextView tvStatusType;
        @BindView(R.id.tvDisasterType)
        TextView tvDisasterType;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
