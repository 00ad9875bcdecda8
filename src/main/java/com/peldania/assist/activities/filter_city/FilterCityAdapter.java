/*
 * Shows one row per city and reports taps on a row to a listener. The list passed in is stored,
 * not copied, so outside edits to it appear after a notify call.
 */
package com.peldania.assist.activities.filter_city;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldania.assist.R;
import com.peldania.assist.object.City;

import java.util.ArrayList;

public class FilterCityAdapter extends RecyclerView.Adapter<FilterCityAdapter.CityViewHolder> {

    private ArrayList<City> cities = new ArrayList<>();
    private Context context;
    private OnCityClickListener listener;

    public interface OnCityClickListener{
        void onCityClick(City city);
    }

    FilterCityAdapter(Context context, ArrayList<City> cities, OnCityClickListener listener) {
        this.context = context;
        this.cities = cities;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    @Override
    public void onBindViewHolder(CityViewHolder holder, int position) {
        City city = cities.get(position);
        // Recycled holders get the city of their new position here, so a tap always reports the
        // city currently shown in that row.
        holder.bind(city);
        holder.tvCity.setText(city.getName());
    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.row_city, viewGroup, false);
        return new CityViewHolder(view);
    }

    class CityViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvCity) TextView tvCity;
        private City city;

        CityViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(City city) {
            this.city = city;
        }

        /**
         * Passes the holder's last bound city; RecyclerView binds a holder before showing it, so
         * city is set by the time the row can be tapped.
         */
        @OnClick(R.id.tvCity) public void selectCity() {
            listener.onCityClick(city);
        }
    }
}
