/*
 * Backs a filterable list of provinces. getView shows each province's name, and the filter narrows
 * the shown list by a case-insensitive substring match on that name. Two lists are kept: the full
 * one given at construction and the one currently shown, which start as the same list. Filtering
 * always reads the full list, and publishing swaps the shown list and redraws.
 */
package com.peldania.assist.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldania.assist.http.models.response.Province;

import java.util.ArrayList;
import java.util.List;

public class ProvincesAdapter extends BaseAdapter implements Filterable {

    private LayoutInflater inflater;
    /**
     * The filter is created on the first getFilter call and then reused.
     */
    private ProvinceFilter provinceFilter;
    private List<Province> allProvinces;
    private List<Province> shownProvinces;

    public ProvincesAdapter(Context context, List<Province> provinces) {
        // The list is held by reference, not copied, so later edits to it show in the adapter.
        this.allProvinces = provinces;
        this.shownProvinces = provinces;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return shownProvinces.size();
    }

    @Override
    public Filter getFilter() {
        if(provinceFilter == null) {
            provinceFilter = new ProvinceFilter();
        }
        return provinceFilter;
    }

    @Override
    public Object getItem(int position) {
        // Positions index the shown list, not the full one.
        return shownProvinces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if(convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Province province = (Province) getItem(position);
        holder.tvProvinceName.setText(province.getProvinceName());
        return convertView;
    }

    public class ProvinceFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();

            // A null or empty constraint restores the full list.
            if(constraint == null || constraint.length() == 0) {
                filterResults.values = allProvinces;
                filterResults.count = allProvinces.size();
            } else {
                List<Province> filteredProvinces = new ArrayList<>();

                // Both sides are lower-cased in the default locale, so "CE" and "ce" both match a
                // name containing "Ce".
                String filterString = constraint.toString().toLowerCase();
                for(Province province : allProvinces) {
                    if(province.getProvinceName().toLowerCase().contains(filterString)) {
                        filteredProvinces.add(province);
                    }
                }

                filterResults.values = filteredProvinces;
                filterResults.count = filteredProvinces.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // This runs on the main thread. getCount and getItem read the swapped list, so they
            // change together before the redraw.
            shownProvinces = (ArrayList<Province>) results.values;
            notifyDataSetChanged();
        }
    }

    public static class ViewHolder {

        @BindView(android.R.id.text1)
        TextView tvProvinceName;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
