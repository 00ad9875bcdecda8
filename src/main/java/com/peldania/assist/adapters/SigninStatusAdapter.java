/*
 * Feeds a status spinner from two resource arrays matched by index: colors from
 * status_color_signin and labels from status_level. The row count comes from the colors array, so
 * the labels array needs at least as many entries for getView to find a label.
 */
package com.peldania.assist.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldania.assist.R;

import java.util.ArrayList;

public class SigninStatusAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Integer> colors;
    private ArrayList<String> labels;

    public SigninStatusAdapter(Context context) {
        this.context = context;

        colors = new ArrayList<>();
        labels = new ArrayList<>();

        int[] colorsInt = context.getResources()
              .getIntArray(R.array.status_color_signin);
        String[] labelsStr = context.getResources()
              .getStringArray(R.array.status_level);

        for (int color : colorsInt) {
            colors.add(color);
        }

        for (String label : labelsStr) {
            labels.add(label);
        }
    }

    @Override
    public int getCount() {
        return colors.size();
    }

    @Override
    public Object getItem(int position) {
        // The item is the color value at that position, not the label.
        return colors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call inflates a new row. BaseAdapter's default drop-down
        // view calls this same method.
        View view = LayoutInflater.from(context).inflate(
                R.layout.spinner_status, null);
        TextView levelTextView = view.findViewById(R.id.tvLevel);
        levelTextView.setBackgroundColor(colors.get(position));
        levelTextView.setText(labels.get(position));
        // The text is white whatever background color the row gets.
        levelTextView.setTextColor(
              context.getResources().getColor(R.color.white));
        return view;
    }
}
