/*
 * Decodes a list of disasters, or of disaster lists, from the arguments, shows it with selection
 * checkboxes and a select-all box, and returns the same objects with their flags when the dialog
 * closes. Disasters travel under the key "disaster_triggered" and disaster lists under
 * "disaster_forced", and only the list for the current mode is read back. selectedIds is rebuilt
 * from the items' isSelected flags and shared with the adapter. The select-all box is checked
 * exactly when every item in the active list is selected.
 */
package com.peldania.assist.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldania.assist.R;
import com.peldania.assist.adapters.SignInDisasterForcedAdapter;
import com.peldania.assist.adapters.SignInDisasterTriggeredAdapter;
import com.peldania.assist.http.models.response.Disaster;
import com.peldania.assist.http.models.response.DisasterList;
import com.peldania.assist.widgets.RecyclerViewSupport;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick disasters at sign-in and returns the list with its selection flags on
 * dismiss. When isForced is true, the Disaster list disasters is shown through forcedAdapter.
 * Otherwise, the DisasterList list disasterLists is shown through triggeredAdapter.
 */
public class SignInDisasterDialogFragment extends DialogFragment {

    @BindView(R.id.cbSelectAll)
    CheckBox cbSelectAll;

    @BindView(R.id.rvDisasters)
    RecyclerViewSupport rvDisasters;

    /**
     * The adapter and the listener work on these same objects, so flags set in rows or by
     * select-all are what onDismiss hands back.
     */
    private List<Disaster> disasters = new ArrayList<>();
    private List<DisasterList> disasterLists = new ArrayList<>();
    private boolean isForced;
    /**
     * Passed by reference to the adapter, so it is cleared and refilled in place, never replaced,
     * while the dialog is open.
     */
    private List<String> selectedIds = new ArrayList<>();
    /**
     * Only its comparison with -1 is used, and only in the non-forced branch.
     */
    private int lastDisasterIndex;

    private SignInDisasterForcedAdapter forcedAdapter;
    private SignInDisasterTriggeredAdapter triggeredAdapter;

    /**
     * Collects the ids of the flagged items from whichever list the current mode uses.
     */
    private void updateSelectedIds() {
        selectedIds.clear();
        if (isForced) {
            for (Disaster disaster : disasters)
                if (disaster.isSelected())
                    selectedIds.add(disaster.getId());
        } else {
            for (DisasterList disasterList : disasterLists)
                if (disasterList.isSelected())
                    selectedIds.add(disasterList.getId());
        }
    }
    /**
     * Compares counts after the rebuild. With 3 items and 3 selected, the box is checked and shows
     * the unselect-all label. An empty list gives 0 == 0 and is also checked.
     */
    public void updateSelectAllState() {
        updateSelectedIds();

        boolean allSelected;
        if (isForced)
            allSelected = disasters.size() == selectedIds.size();
        else
            allSelected = disasterLists.size() == selectedIds.size();

        setSelectAllChecked(allSelected);
    }

    @OnClick(R.id.btnDone)
    public void onClickDone() {
        dismiss();
    }

    /**
     * By the time the click reaches this method, the checkbox has already toggled, so isChecked is
     * the new state, and it is copied to every item.
     */
    @OnClick(R.id.cbSelectAll)
    public void onClickSelectedAll() {
        if (isForced) {
            for (Disaster disaster : disasters)
                disaster.setIsSelected( cbSelectAll.isChecked() );
            forcedAdapter.notifyDataSetChanged();
        } else {
            for (DisasterList disasterList : disasterLists)
                disasterList.setIsSelected( cbSelectAll.isChecked() );
            triggeredAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_sign_in_disaster, container, false);

        ButterKnife.bind(this, view);

        // Requested while the view is being created, before it is placed in the dialog window.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both values are read before either branch, because each branch depends on them.
        isForced = getArguments().getBoolean("is_forced");
        lastDisasterIndex = getArguments().getInt("disaster_last");

        if (isForced) {
            // Forced mode reads the key that newInstance fills from the disasters parameter.
            String triggered = getArguments().getString("disaster_triggered");
            Type listType = new TypeToken<ArrayList<Disaster>>(){}.getType();
            List<Disaster> parsed = new Gson().fromJson(triggered, listType);
            disasters.addAll(parsed);

            forcedAdapter = new SignInDisasterForcedAdapter(this,
                    R.layout.row_sign_in_disaster, disasters, selectedIds);
        } else {
            String forced = getArguments().getString("disaster_forced");
            Type listType = new TypeToken<ArrayList<DisasterList>>(){}.getType();
            List<DisasterList> parsedLists = new Gson().fromJson(forced, listType);
            disasterLists.addAll(parsedLists);

            // lastDisasterIndex > -1 turns on preselecting the first entry. The object changed is
            // the same one held in disasterLists.
            selectedIds.clear();
            for (DisasterList disasterList : disasterLists) {
                if (disasterList.isSelected())
                    selectedIds.add(disasterList.getId());
            }

            // Preselect the first disaster when none is selected
            if (selectedIds.isEmpty() && lastDisasterIndex > -1) {
                // Reached only when nothing was selected and lastDisasterIndex is 0 or more, so
                // the list is expected to hold an entry.
                DisasterList disasterList = parsedLists.get(0);
                disasterList.setIsSelected(true);
            }

            triggeredAdapter = new SignInDisasterTriggeredAdapter(this,
                    R.layout.row_sign_in_disaster, disasterLists, selectedIds);
        }
        // Rebuilding here counts the preselected entry before the checkbox state is set and the
        // adapter is attached.
        updateSelectedIds();

        updateSelectAllState();

        // Configure Recycler View
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvDisasters.setLayoutManager(llm);
        // The rows are supplied by whichever adapter matches the mode chosen above.
        rvDisasters.setHasFixedSize(true);
        rvDisasters.setAdapter(isForced ? forcedAdapter : triggeredAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog, and then there is no
        // window to resize.
        if (getDialog() == null)
            return;
        // Set in onStart, once the dialog's window exists, so that the dialog fills the screen.
        getDialog().getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Skips showing when a fragment with this tag is already present, so repeated calls never
        // open two copies.
        if (manager.findFragmentByTag(tag) == null) {
            super.show(manager, tag);
        }
    }

    /**
     * The label names the opposite action, so a checked box reads as unselect-all.
     */
    private void setSelectAllChecked(boolean selected) {
        cbSelectAll.setChecked(selected);
        if (selected)
            cbSelectAll.setText(getString(R.string.disaster_unselectall));
        else
            cbSelectAll.setText(getString(R.string.disaster_selectall));
    }

    /**
     * Both lists are always serialized. isForced then decides which one onViewCreated parses.
     */
    public static SignInDisasterDialogFragment newInstance(List<Disaster> disasters,
                                                           List<DisasterList> disasterLists,
                                                           boolean isForced,
                                                           int lastDisasterIndex) {
        SignInDisasterDialogFragment fragment = new SignInDisasterDialogFragment();

        Bundle args = new Bundle();
        args.putString("disaster_triggered", new Gson().toJson(disasters));
        args.putString("disaster_forced", new Gson().toJson(disasterLists));
        args.putBoolean("is_forced", isForced);
        args.putInt("disaster_last", lastDisasterIndex);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Hands back the active list, flags included, only when a listener is set and the list is
     * non-empty. An empty list is only logged.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            if (isForced) {
                if (!disasters.isEmpty()) {
                    listener.onDisastersSelected(disasters);
                } else {
                    Log.wtf("Sign-In", "No Disaster list! But, how?");
                }
            } else {
                if (!disasterLists.isEmpty()) {
                    listener.onDisasterListsSelected(disasterLists);
                } else {
                    Log.wtf("Sign-In", "No Disaster list! But, how?");
                }
            }
        }
        // Clearing these means a later dismiss notification cannot deliver the result twice.
        listener = null;
        selectedIds = null;
    }

    /**
     * Held only in this field, not in the arguments, so it must be set on the instance before the
     * dialog is dismissed.
     */
    private DisasterSelectionListener listener;
    public void setListener(DisasterSelectionListener listener) {
        this.listener = listener;
    }
}
