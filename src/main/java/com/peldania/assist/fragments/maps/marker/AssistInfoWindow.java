/*
 * Builds the Mapbox info window for a tapped marker and reports taps on it. Each getInfoWindow
 * call inflates a fresh layout, binds its views into this object's fields, fills them from the
 * marker and remembers that marker. A later click on the info container passes it to the listener.
 */
package com.peldania.assist.fragments.maps.marker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.peldania.assist.R;

public class AssistInfoWindow implements MapboxMap.InfoWindowAdapter {

    private Context context;
    private SafeZoneSelectListener listener;
    /**
     * Only the last marker given to getInfoWindow is kept, so selectSafeZone reports the window
     * built most recently.
     */
    private Marker marker;
    @BindView(R.id.tvWindowPrimary) TextView tvWindowPrimary;
    @BindView(R.id.tvWindowSecondary) TextView tvWindowSecondary;
    @BindView(R.id.containerInfo) View containerInfo;

    public AssistInfoWindow(Context context, SafeZoneSelectListener selectListener) {
        this.context = context;
        this.listener = selectListener;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        this.marker = marker;

        View view = LayoutInflater.from(context).inflate(R.layout.marker_assist_info_window, null, false);
        ButterKnife.bind(this, view);

        tvWindowPrimary.setText(marker.getTitle());
        tvWindowSecondary.setText(marker.getSnippet());

        // Without a snippet, both the secondary line and the clickable container are hidden, so
        // that window offers no way to select the zone.
        if (marker.getSnippet() == null) {
            tvWindowSecondary.setVisibility(View.GONE);
            containerInfo.setVisibility(View.GONE);
        }


        return view;
    }

    @OnClick(R.id.containerInfo)
    public void selectSafeZone() {
        listener.onSafeZoneSelected(marker);
    }

    public interface SafeZoneSelectListener {
        void onSafeZoneSelected(Marker marker);
    }

}
