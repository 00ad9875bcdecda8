/*
 * Binds supervisor updates to rows that show an employee photo, a name and a status badge, reusing
 * rows through a holder kept in the view tag. getCount and getItem read the updates list given to
 * the constructor directly. The status string is mapped to 0 through 3, or to -1 when it is not
 * recognised, and that number picks the badge's text, background and text color.
 */
package com.peldania.assist.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.peldania.assist.R;
import com.peldania.assist.http.models.response.SupervisorUpdateList;
import com.peldania.assist.widgets.CircleImageView;

import java.util.ArrayList;

public class SupervisorUpdateAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<SupervisorUpdateList> updates;

    public SupervisorUpdateAdapter(Context context,
                                   ArrayList<SupervisorUpdateList> updates) {
        this.context = context;
        this.updates = updates;
    }

    @Override
    public int getCount() {
        return updates.size();
    }

    @Override
    public Object getItem(int position) {
        return updates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SupervisorViewHolder holder;
        // A view without a holder tag is inflated afresh rather than reused.
        if (convertView == null || convertView.getTag() == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.row_supervisor_update,
                  parent, false);
            holder = new SupervisorViewHolder();
            holder.nameView = convertView.findViewById(R.id.tvEmpName);
            holder.photoView = convertView.findViewById(R.id.civPhotoEmp);
            holder.statusView = convertView.findViewById(R.id.tvStatus);
            convertView.setTag(holder);
        } else {
            holder = (SupervisorViewHolder) convertView.getTag();
        }

        final SupervisorUpdateList update = (SupervisorUpdateList) getItem(
              position);
        holder.nameView.setText(update.getEmpName());

        // The no-photo drawable shows while the employee image loads.
        RequestCreator request = Picasso.get().load(update.getImgPath());
        request.placeholder(R.drawable.ic_no_photo);
        request.into(holder.photoView);

        String lastStatus = update.getStatus();
        int statusInt;
        // Only "0" through "3" match exactly. Any other string, such as "5", falls through to -1.
        switch (lastStatus) {
            case "0":
                statusInt = 0;
                break;

            case "1":
                statusInt = 1;
                break;

            case "2":
                statusInt = 2;
                break;

            case "3":
                statusInt = 3;
                break;

            default:
                statusInt = -1;
        }

        // The defaults are set on every bind, so a recycled row loses the previous badge. Statuses
        // 0 and -1 keep the status_none text and background with view_color text. Statuses 1, 2
        // and 3 each choose their own background and label, shown in white. For example, "1" gives
        // the status_safe background and label with white text.
        int stringId = R.string.status_none;
        int bgId = R.drawable.status_none;
        int fontColorId = R.color.white;
        switch (statusInt) {
            case 0:
                fontColorId = R.color.view_color;
                break;

            case 1:
                bgId = R.drawable.status_safe;
                stringId = R.string.status_safe;
                break;

            case 2:
                bgId = R.drawable.status_threat;
                stringId = R.string.status_threat;
                break;

            case 3:
                bgId = R.drawable.status_urgent;
                stringId = R.string.status_urgent;
                break;

            default:
                fontColorId = R.color.view_color;
        }

        holder.statusView.setText(context.getString(stringId));
        holder.statusView.setBackgroundResource(bgId);
        holder.statusView.setTextColor(
              context.getResources().getColor(fontColorId));

        return convertView;
    }

    /**
     * Holds the row's three views so that a recycled row skips findViewById.
     */
    static class SupervisorViewHolder {
        CircleImageView photoView;
        TextView nameView;
        TextView statusView;
    }
}
