/*
 * Feeds a ListView one text row per FAQ title, reading from a list it shares with its caller. Rows
 * use the platform's simple_list_item_1 layout and are recycled when the ListView offers a
 * convertView.
 */
package com.peldania.assist.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldania.assist.http.models.response.Faq;

import java.util.ArrayList;

/**
 * Lists the FAQs by title, one line each. The list is the caller's, so clearing and refilling it
 * then calling notifyDataSetChanged shows the new FAQs.
 */
public class FaqsAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final ArrayList<Faq> faqs;

    /**
     * Keeps the caller's list itself, which is why a refill shows up after notifyDataSetChanged.
     */
    public FaqsAdapter(Context context, ArrayList<Faq> faqs) {
        inflater = LayoutInflater.from(context);
        this.faqs = faqs;
    }

    @Override
    public int getCount() {
        return faqs.size();
    }

    @Override
    public Faq getItem(int position) {
        return faqs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across refills.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; the root of simple_list_item_1 is a TextView, which is
        // what makes the cast hold.
        TextView row = (TextView) (convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
        // A null title shows as an empty row.
        row.setText(getItem(position).getTitle());
        return row;
    }
}
