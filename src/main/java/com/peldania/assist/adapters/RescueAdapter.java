/*
 * Binds rescue records to rows that show a photo, an employee name, a location and a status badge,
 * reusing rows through a holder kept in the view tag. The status string is first mapped to a
 * number from 0 to 3, or to -1 for anything else. That number then picks the badge's text,
 * background and text color.
 */
package com.peldania.assist.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.peldania.assist.R;
import com.peldania.assist.http.models.response.Rescue;
import com.peldania.assist.widgets.CircleImageView;

import java.util.List;

public class RescueAdapter extends ArrayAdapter<Rescue> {

    private Context context;
    private int layoutResId;

    public RescueAdapter(Context context, int layoutResId, List<Rescue> objects) {
        super(context, layoutResId, objects);
        this.context = context;
        this.layoutResId = layoutResId;
    }

    private static class RescueViewHolder {
        CircleImageView photoView;
        TextView employeeNameView;
        TextView locationView;
        TextView statusView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        RescueViewHolder holder;

        // A recycled view is reused only if it carries a holder; otherwise a fresh row is
        // inflated.
        if (convertView == null || convertView.getTag() == null) {
            LayoutInflater inflater = (LayoutInflater) context
                  .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(layoutResId, parent, false);
            holder = new RescueViewHolder();
            holder.photoView = rowView.findViewById(R.id.civPhoto);
            holder.employeeNameView = rowView
                  .findViewById(R.id.tvEmployeeName);
            holder.locationView = rowView.findViewById(R.id.tvLocation);
            holder.statusView = rowView.findViewById(R.id.tvStatus);
            rowView.setTag(holder);
        } else {
            holder = (RescueViewHolder) convertView.getTag();
            rowView = convertView;
        }

        Rescue rescue = getItem(position);

        // Picasso shows the no-photo drawable until the image arrives.
        RequestCreator request = Picasso.get().load(rescue.getPhoto());
        request.placeholder(R.drawable.ic_no_photo);
        request.into(holder.photoView);
        holder.employeeNameView.setText(rescue.getEmployeeName());
        holder.locationView.setText(rescue.getLocation());

        String lastStatus = rescue.getStatus();
        int statusInt;
        // Only the exact strings "0" to "3" are recognised. Any other text, such as "4" or " 1",
        // becomes -1.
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

        // The defaults are reset on every bind, so a recycled row never keeps the previous row's
        // badge. Statuses 0 and -1 keep the status_all text and the status_none background but
        // change the text color to view_color. Statuses 1, 2 and 3 each pick their own background
        // and text and keep white text. For example, "3" gives the status_urgent background and
        // label in white.
        int stringId = R.string.status_all;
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

        return rowView;
    }
}
