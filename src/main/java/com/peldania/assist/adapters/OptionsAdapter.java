/*
 * Lists plain strings in an AdapterView using a row layout supplied by the caller, which must
 * contain a TextView with id tvOptions. Rows are recycled through a holder stored as the view's
 * tag.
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

import java.util.List;

public class OptionsAdapter extends BaseAdapter {

    private int layoutResId;
    private List<String> options;

    public OptionsAdapter(int layoutResId, List<String> options) {
        this.layoutResId = layoutResId;
        this.options = options;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // A recycled view without a holder tag is inflated again rather than reused, so the cast
        // below only meets views this adapter tagged.
        if(convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(layoutResId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getItem reads the caller's list directly, so edits to that list appear on the next
        // getView.
        holder.tvOptions.setText(getItem(position));
        return convertView;
    }

    @Override
    public String getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow positions when the list changes.
        return position;
    }

    public static class ViewHolder {
        @BindView(R.id.tvOptions)
        TextView tvOptions;

        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
