/*
 * Supplies a spinner with one row per company, showing each company's name in a row inflated from
 * the layout given to the constructor. The closed view and the dropdown views both go through
 * getRowView. That method reuses a recycled row when it carries a holder tag and otherwise
 * inflates a new one. Each new row binds its name TextView once, so a recycled row only has its
 * text reset. The list is kept by reference, so later changes the caller makes to it show up in
 * getCount and getItem.
 */
package com.peldania.assist.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldania.assist.R;
import com.peldania.assist.http.models.response.Company;

import java.util.List;

public class CompanySpinnerAdapter extends BaseAdapter {

    private int layoutResId;
    private List<Company> companies;

    public CompanySpinnerAdapter(int layoutResId, List<Company> companies) {
        this.layoutResId = layoutResId;
        this.companies = companies;
    }

    public View getRowView(int position, View view, ViewGroup parent) {
        ViewHolder holder;

        // A recycled view without a tag is treated as no view: casting a null tag would leave
        // holder null, and setText would then throw.
        if (view == null || view.getTag() == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);

            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // getItem passes the position straight to List.get, so a position outside 0 to size-1
        // throws IndexOutOfBoundsException.
        Company company = getItem(position);
        holder.tvCompanyName.setText(company.getName());

        return view;
    }

    @Override
    public int getCount() {
        return companies.size();
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        return getRowView(position, view, parent);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return getRowView(position, view, parent);
    }

    @Override
    public Company getItem(int position) {
        return companies.get(position);
    }

    /**
     * The id is the position itself, so ids shift when companies are inserted or removed; the row
     * at position 3 always has id 3.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the name TextView found once per inflated row, so rebinding a recycled row skips the
     * view lookup.
     */
    public static class ViewHolder {
        @BindView(R.id.text)
        TextView tvCompanyName;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
