/*
 * Binds a list of nearby places to rows that show each place's name and address, reusing recycled
 * rows through a view holder kept in the view's tag. The places list given to the constructor is
 * both ArrayAdapter's storage and the list that getCount and getItem read, so changes to it appear
 * after a notify.
 */
package com.peldania.assist.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.peldania.assist.R;
import com.peldania.assist.http.models.DetailsNearbyPlace;

import java.util.ArrayList;

public class NearbyPlacesAdapter
      extends ArrayAdapter<DetailsNearbyPlace> {

    private Context context;
    int layoutResId;
    private ArrayList<DetailsNearbyPlace> places;

    public NearbyPlacesAdapter(Context context,
                               int layoutResId,
                               ArrayList<DetailsNearbyPlace> places) {
        super(context, layoutResId, places);
        this.context = context;
        this.layoutResId = layoutResId;
        this.places = places;
    }

    @Override
    public int getCount() {
        return places.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        NearbyPlaceViewHolder holder;

        // A recycled view without a holder tag is not reused; a new row is inflated and gets its
        // holder attached.
        if (convertView == null || convertView.getTag() == null) {
            LayoutInflater inflater = (LayoutInflater) context
                  .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(layoutResId, parent, false);
            holder = new NearbyPlaceViewHolder();
            holder.addressView = rowView.findViewById(R.id.tvPlaceAddress);
            holder.nameView = rowView.findViewById(R.id.tvPlaceName);
            rowView.setTag(holder);
        } else {
            holder = (NearbyPlaceViewHolder) convertView.getTag();
            rowView = convertView;
        }

        // Both text views are set on every bind, so a recycled row drops the previous place's
        // values.
        DetailsNearbyPlace place = getItem(position);
        holder.nameView.setText(place.getName());
        holder.addressView.setText(place.getAddress());

        return rowView;
    }

    @Override
    public DetailsNearbyPlace getItem(int position) {
        return places.get(position);
    }

    class NearbyPlaceViewHolder {
        TextView nameView;
        TextView addressView;
    }
}
