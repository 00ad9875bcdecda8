/*
 * Shows autocomplete predictions in a list. It inflates row_autocomplete rows and reuses them
 * through a ViewHolder stored as each row's tag. updatePlaces only swaps the list reference, so
 * the caller must then call notifyDataSetChanged.
 */
package com.peldania.assist.activities.search_location;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldania.assist.R;
import com.peldania.assist.object.places.Prediction;

import java.util.List;

class PlacesAdapter extends BaseAdapter {

    private List<Prediction> places;
    /**
     * Holds the holder of the row bound most recently and is reassigned on every getView call.
     */
    private ViewHolder holder;

    PlacesAdapter(List<Prediction> places) {
        this.places = places;
    }

    void updatePlaces(List<Prediction> places) {
        this.places = places;
    }

    @Override
    public int getCount() {
        return places.size();
    }

    @Override
    public Object getItem(int position) {
        return places.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_autocomplete, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        //Bind holder
        Prediction prediction = places.get(position);
        holder.bind(prediction);

        return view;
    }

    public class ViewHolder {

        private TextView nameView, detailsView;

        ViewHolder(View view) {

            nameView = view.findViewById(R.id.tvLocation);
            detailsView = view.findViewById(R.id.tvLocationDetails);
        }

        void bind(Prediction prediction) {

            Prediction.StructuredFormatting structuredFormatting = prediction.getStructuredFormatting();

            // The main text is set only when structured formatting exists, while the description
            // is always written to the second line.
            if (structuredFormatting != null) {
                nameView.setText(structuredFormatting.getMainText());
            }
            detailsView.setText(prediction.getDescription());
        }
    }
}
