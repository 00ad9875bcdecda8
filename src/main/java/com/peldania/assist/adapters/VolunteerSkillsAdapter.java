/*
 * Lists event skills as checkboxes and records checked skills in the caller's selectedIds list.
 * getView sets each row's check state from the skill and stores the row position in the checkbox
 * tag. The adapter itself is the checkbox listener, and onCheckedChanged uses that tag to find the
 * skill and add or remove its id. The skill's selected flag is read here but never written.
 */
package com.peldania.assist.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldania.assist.R;
import com.peldania.assist.http.models.response.EventSkill;

import java.util.List;

public class VolunteerSkillsAdapter extends BaseAdapter
        implements CompoundButton.OnCheckedChangeListener {

    private List<EventSkill> skills;
    private List<Integer> selectedIds;
    private int layoutId;

    public VolunteerSkillsAdapter(int layoutId, List<EventSkill> skills, List<Integer> selectedIds) {
        this.layoutId = layoutId;
        this.skills = skills;
        this.selectedIds = selectedIds;
    }

    @Override
    public int getCount() {
        return skills.size();
    }

    @Override
    public EventSkill getItem(int position) {
        return skills.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Also inflates when a recycled view has no tag, since the holder is taken from the tag.
        if (convertView == null || convertView.getTag() == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(layoutId, parent, false);

            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        EventSkill skill = getItem(position);
        viewHolder.cbSkill.setText(skill.getDescription());
        // The tick is read from the skill, so a recycled row does not keep the previous skill's
        // state; the row's old listener is dropped first so that this does not count as a tap.
        viewHolder.cbSkill.setOnCheckedChangeListener(null);
        viewHolder.cbSkill.setChecked(skill.isSelected());
        viewHolder.cbSkill.setOnCheckedChangeListener(this);
        // The position tag is refreshed on each bind, so after recycling the checkbox points at
        // the skill it now shows.
        viewHolder.cbSkill.setTag(position);

        return convertView;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The tag holds the row position as an Integer, unboxed here to fetch the skill the row
        // currently shows.
        EventSkill skill = getItem((Integer) compoundButton.getTag());
        if (isChecked) {
            selectedIds.add(skill.getId());
        } else {
            selectedIds.remove(skill.getId());
        }
    }

    public static class ViewHolder {

        @BindView(R.id.cbName)
        CheckBox cbSkill;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
