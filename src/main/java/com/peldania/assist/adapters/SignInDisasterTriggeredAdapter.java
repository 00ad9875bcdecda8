/*
 * Lists disaster lists as checkboxes in a RecyclerView, keeping each DisasterList's selected flag
 * and the selectedIds list of list ids in step. A row shows the flag when bound. Checking or
 * unchecking goes from the holder, with its current adapter position, to the ItemCheckListener
 * made in onCreateViewHolder. That listener writes the flag, adds or removes the id, and then
 * calls the dialog's updateSelectAllState. selectedIds is the caller's own list, so the dialog
 * reads every change there.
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
import com.peldania.assist.http.models.response.DisasterList;

import java.util.List;

public class SignInDisasterTriggeredAdapter
        extends RecyclerView.Adapter<SignInDisasterTriggeredAdapter.ViewHolder> {

    private SignInDisasterDialogFragment dialogFragment;
    private int layoutId;
    private List<DisasterList> disasterLists;
    private List<String> selectedIds;

    public SignInDisasterTriggeredAdapter(SignInDisasterDialogFragment dialogFragment, int layoutId,
                                          List<DisasterList> disasterLists, List<String> selectedIds) {
        this.dialogFragment = dialogFragment;
        this.layoutId = layoutId;
        this.disasterLists = disasterLists;
        this.selectedIds = selectedIds;
    }

    @Override
    public int getItemCount() {
        return disasterLists.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        DisasterList disasterList = disasterLists.get(position);

        viewHolder.cbDisasterName.setText(disasterList.getName());
        // With the check listener already set, a change of checkbox state here also runs
        // onItemChecked for this row.
        viewHolder.cbDisasterName.setChecked(disasterList.isSelected());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ViewHolder(view, new ItemCheckListener() {
            @Override
            public void onItemChecked(int position, boolean isChecked) {
                DisasterList disasterList = disasterLists.get(position);
                disasterList.setIsSelected(isChecked);

                String listId = disasterList.getId();
                if (isChecked) {
                    // Adding only when absent keeps each list id once, even if the same row is
                    // checked again.
                    if (!selectedIds.contains(listId)) {
                        selectedIds.add(listId);
                    }
                } else {
                    // Removal is by value; an id that is absent leaves the list as it was.
                    selectedIds.remove(listId);
                }
                // Called after every check or uncheck, once the flag and selectedIds already hold
                // the new state.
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
            // Set once per holder, so every later state change reaches onItemChecked with whatever
            // adapter position the holder has at that moment.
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
