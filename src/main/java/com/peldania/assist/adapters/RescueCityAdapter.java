/*
 * Binds city rows that show a city name and a rescue count, reusing rows through a holder kept in
 * the view tag. Large counts are capped for display by formatCount.
 */
package com.peldania.assist.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.peldania.assist.R;
import com.peldania.assist.http.models.response.RescueCity;

import java.util.List;

public class RescueCityAdapter extends ArrayAdapter<RescueCity> {

    private Context context;
    private int layoutResId;

    private static class CityViewHolder {
        TextView cityNameView;
        TextView countView;
    }

    public RescueCityAdapter(Context context,
                             int layoutResId,
                             List<RescueCity> objects) {
        super(context, layoutResId, objects);
        this.context = context;
        this.layoutResId = layoutResId;
    }

    /**
     * Returns the count unchanged when it is null, empty or at most 99. Values from 100 to 999
     * become "99+" and values of 1000 or more become "999+". For example, "250" gives "99+" and
     * "1500" gives "999+". A non-numeric string makes Integer.parseInt throw
     * NumberFormatException.
     */
    private String formatCount(String count) {
        if (!TextUtils.isEmpty(count)) {
            int value = Integer.parseInt(count);
            if (value > 99 && value < 1000) {
                count = "99+";
            } else if (value > 999) {
                count = "999+";
            }
        }
        return count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        CityViewHolder holder;

        // A recycled view is reused only when it carries a holder; otherwise a fresh row is
        // inflated.
        if (convertView == null || convertView.getTag() == null) {
            LayoutInflater inflater = (LayoutInflater) context
                  .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(layoutResId, parent, false);
            holder = new CityViewHolder();
            holder.cityNameView = rowView.findViewById(R.id.tvCityName);
            holder.countView = rowView.findViewById(R.id.tvCount);
            rowView.setTag(holder);
        } else {
            holder = (CityViewHolder) convertView.getTag();
            rowView = convertView;
        }

        RescueCity city = getItem(position);
        holder.cityNameView.setText(city.getCityName());
        // The total is passed through formatCount on every bind, so the label never shows more
        // than four characters for a numeric total.
        holder.countView.setText(formatCount(city.getTotal()));

        return rowView;
    }
}
