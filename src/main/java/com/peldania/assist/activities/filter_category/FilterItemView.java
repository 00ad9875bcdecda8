/*
 * Controller for one tile: it fills a container's icon and label from a FilterItem, toggles a
 * highlight background when tapped, and exposes the selection through the view's tag for
 * applyFilter.
 */
package com.peldania.assist.activities.filter_category;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.peldania.assist.R;

import java.util.ArrayList;

class FilterItemView implements View.OnClickListener {

    private ArrayList<Integer> selectedIds;
    private FilterItem item;
    private View view;

    FilterItemView(View view, FilterItem item, ArrayList<Integer> selectedIds) {
        this.item = item;
        this.view = view;
        this.selectedIds = selectedIds;
        bindView();
    }

    private void bindView() {
        // The container must be a ConstraintLayout whose child 1 is an ImageView and child 2 a
        // TextView, or the casts fail.
        ConstraintLayout layout = (ConstraintLayout) view;
        ImageView icon = (ImageView) layout.getChildAt(1);
        TextView name = (TextView) layout.getChildAt(2);
        name.setText(item.getName());
        // getIcon holds the value from SafeZoneMarker.iconFor, loaded here as an image resource.
        Picasso.get().load(item.getIcon()).into(icon);
        view.setOnClickListener(this);
        // Preselected ids are applied by simulating a tap, so they go through the same toggle as
        // user clicks.
        if (selectedIds.contains(item.getId())) {
            onClick(view);
        }
    }
    
    // The view's tag marks the selection: 1 selected, 0 not
    private void toggleSelection() {
        // The toggle reads the background, not the tag, to decide the current state.
        if (view.getBackground() != null) {
            view.setBackgroundResource(0);
            view.setTag(0);
        } else {
            view.setBackgroundResource(R.drawable.brand_selector);
            view.setTag(1);
        }
    }

    FilterItem getItem(){
        return item;
    }

    boolean isSelected(){
        // A tile never toggled has no tag and reads as unselected.
        return view.getTag()!= null && Integer.valueOf(view.getTag().toString()) == 1;
    }

    @Override
    public void onClick(View v) {
        toggleSelection();
    }

    void applyInitialState(boolean flag) {
        if (flag)
            toggleSelection();
    }
}
