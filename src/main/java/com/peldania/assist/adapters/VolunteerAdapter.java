/*
 * Lists events by name in an AdapterView, reusing row views through a holder kept as each view's
 * tag. The caller picks the row layout through layoutId. That layout must contain a TextView with
 * id tvEventName, or the holder's binding throws.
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
import com.peldania.assist.http.models.response.Event;

import java.util.List;

public class VolunteerAdapter extends BaseAdapter {

    private List<Event> events;
    private int layoutId;

    public VolunteerAdapter(int layoutId, List<Event> events) {
        this.layoutId = layoutId;
        this.events = events;
    }

    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public Event getItem(int position) {
        return events.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled view without a tag is treated like a new one and inflated again, because the
        // holder is read from the tag.
        if (convertView == null || convertView.getTag() == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(layoutId, parent, false);

            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // getItem is declared to return Event, so no cast is needed.
        Event event = getItem(position);
        viewHolder.tvEventName.setText(event.getName());

        return convertView;
    }

    public static class ViewHolder {

        @BindView(R.id.tvEventName)
        TextView tvEventName;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
