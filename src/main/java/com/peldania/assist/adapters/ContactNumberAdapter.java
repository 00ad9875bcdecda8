/*
 * Lists phone numbers, each row showing the number with an SMS button and a call button that act
 * on that row's number. getView reuses a tagged recycled row or inflates a new one with its
 * holder. It then sets the text, attaches fresh click listeners through setupButtons, and hides
 * the SMS button when the adapter was built with hideSms. The stored context inflates rows and is
 * handed to MiscUtils for both actions.
 */
package com.peldania.assist.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldania.assist.R;
import com.peldania.assist.utils.MiscUtils;

import java.util.List;

public class ContactNumberAdapter extends ArrayAdapter<String> {

    private int layoutResId;
    private boolean hideSms;
    /**
     * Kept so the click handlers can start the SMS or call action with it after getView has
     * returned.
     */
    private Context context;

    public ContactNumberAdapter(Context context, int layoutResId, List<String> numbers, boolean hideSms) {
        super(context, layoutResId, numbers);

        this.context = context;
        this.layoutResId = layoutResId;
        this.hideSms = hideSms;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;

        // A recycled view with no tag is inflated anew, because a null tag would leave holder
        // null.
        if (view == null || view.getTag() == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(layoutResId, parent, false);

            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final String number = getItem(position);
        holder.tvNumber.setText(number);

        // Listeners are replaced on every bind, so a recycled row acts on the number it now shows,
        // not the one it was first inflated for.
        setupButtons(holder, number);

        // This only ever sets GONE, never VISIBLE. That is consistent because hideSms is set only
        // in the constructor, so every row of this adapter gets the same treatment.
        if(hideSms){
            holder.btnSms.setVisibility(View.GONE);
        }

        return view;
    }

    private void setupButtons(ViewHolder holder, final String number){
        // Send SMS on click
        holder.btnSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MiscUtils.openSmsConversation(context, number);
            }
        });

        // Call on click
        holder.btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MiscUtils.callPhone(context, number);
            }
        });
    }

    public static class ViewHolder {
        @BindView(R.id.tvNumber)
        TextView tvNumber;
        @BindView(R.id.btnSms)
        ImageButton btnSms;
        @BindView(R.id.btnCall)
        ImageButton btnCall;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
