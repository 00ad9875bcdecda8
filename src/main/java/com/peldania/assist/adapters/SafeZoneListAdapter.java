/*
 * Shows safe zones in a RecyclerView, one row per SafeZoneResponse, with the zone's name, address
 * and marker icon, and its distance unless hidden. onCreateViewHolder inflates a row and lets the
 * holder bind its views. onBindViewHolder fills the row from the zone at that position and sends
 * taps to the listener given at construction. The adapter keeps the caller's list reference and
 * reads it on every count and bind.
 */
package com.peldania.assist.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldania.assist.R;
import com.peldania.assist.fragments.maps.SafeZoneClickListener;
import com.peldania.assist.http.models.response.SafeZoneResponse;

import java.util.List;

public class SafeZoneListAdapter extends RecyclerView.Adapter<SafeZoneListAdapter.ViewHolder> {

    private Context context;
    private List<SafeZoneResponse> safeZones;
    private SafeZoneClickListener listener;
    /**
     * When true, every row's distance view is gone and its text is never set.
     */
    private boolean hideDistance = false;

    public SafeZoneListAdapter(Context context, List<SafeZoneResponse> safeZones, SafeZoneClickListener listener, final boolean hideDistance) {
        this.context = context;
        this.safeZones = safeZones;
        this.listener = listener;
        this.hideDistance = hideDistance;
    }
    @Override
    public int getItemCount() {
        return safeZones.size();
    }

    @Override
    public void onBindViewHolder(SafeZoneListAdapter.ViewHolder holder, int position) {
        final SafeZoneResponse safeZone = safeZones.get(position);

        holder.tvSafeZoneName.setText(safeZone.getName());
        holder.tvSafeZoneAddress.setText(safeZone.getAddress());
        holder.ivSafeZoneIcon.setImageBitmap(safeZone.getMarkerOptions().getIcon().getBitmap());

        // Visibility is set on each bind, so the row follows the flag whatever the layout's
        // default is.
        holder.tvSafeZoneDistance.setVisibility(hideDistance ? View.GONE : View.VISIBLE);
        if (!hideDistance) {
            holder.tvSafeZoneDistance.setText(safeZone.getDistance());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The zone is fetched again by the position given to this bind and handed, with
                // the tapped view, to the listener.
                listener.onSafeZoneClick(view, safeZones.get(position));
            }
        });
    }

    @Override
    public SafeZoneListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: the parent only supplies layout parameters, and RecyclerView adds
        // the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.row_safezone_tab_list, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvSafeZoneName)
        TextView tvSafeZoneName;

        @BindView(R.id.ivSafeZoneIcon)
        ImageView ivSafeZoneIcon;

        @BindView(R.id.tvSafeZoneAddress)
        TextView tvSafeZoneAddress;

        @BindView(R.id.tvSafeZoneDistance)
        TextView tvSafeZoneDistance;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
