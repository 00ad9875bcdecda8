/*
 * Lists disasters as checkboxes in a RecyclerView and keeps two records of the choice in step:
 * each Disaster's selected flag and the selectedIds list of disaster ids. Binding shows the flag.
 * A tap reaches the holder's checkbox listener, which passes the current adapter position to the
 * ItemCheckListener made in onCreateViewHolder. That listener updates both records and then calls
 * the dialog's updateSelectAllState. Changes go straight into the list the caller passed in.
 */
package com.peldania.assist.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldania.assist.R;
import com.peldania.assist.dialogs.SignInDisasterDialogFragment;
import com.peldania.assist.http.models.response.Disaster;

import java.util.List;

public class SignInDisasterForcedAdapter
        extends RecyclerView.Adapter<SignInDisasterForcedAdapter.ViewHolder> {

    private SignInDisasterDialogFragment dialogFragment;
    private int layoutId;
    private List<Disaster> disasters;
    private List<String> selectedIds;

    public SignInDisasterForcedAdapter(SignInDisasterDialogFragment dialogFragment, int layoutId,
                                       List<Disaster> disasters, List<String> selectedIds) {
        this.dialogFragment = dialogFragment;
        this.layoutId = layoutId;
        this.disasters = disasters;
        this.selectedIds = selectedIds;
    }

    @Override
    public int getItemCount() {
        return disasters.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Disaster disaster = disasters.get(position);

        viewHolder.cbDisasterName.setText(disaster.getName());
        // The holder's check listener is already attached, so if this changes the checkbox state,
        // onItemChecked also runs for this row.
        viewHolder.cbDisasterName.setChecked(disaster.isSelected());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ViewHolder(view, new ItemCheckListener() {
            @Override
            public void onItemChecked(int position, boolean isChecked) {
                Disaster disaster = disasters.get(position);
                disaster.setIsSelected(isChecked);

                String disasterId = disaster.getId();
                if (isChecked) {
                    // The contains check keeps each id in the list at most once, so re-checking a
                    // selected row adds nothing.
                    if (!selectedIds.contains(disasterId)) {
                        selectedIds.add(disasterId);
                    }
                } else {
                    // remove deletes the id by value; an id that is not in the list leaves it
                    // unchanged.
                    selectedIds.remove(disasterId);
                }
                dialogFragment.updateSelectAllState();
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
            implements CompoundButton.OnCheckedChangeListener {

        private ItemCheckListener listener;

        @BindView(R.id.cbDisasterName)
        CheckBox cbDisasterName;

        public ViewHolder(View itemView, ItemCheckListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
            // The holder stays its checkbox's listener for its whole life, so each change is
            // reported with the row's current adapter position rather than the position it was
            // created for.
            cbDisasterName.setOnCheckedChangeListener(this);
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (listener != null) {
                listener.onItemChecked(getAdapterPosition(), isChecked);
            }
        }
    }
}
