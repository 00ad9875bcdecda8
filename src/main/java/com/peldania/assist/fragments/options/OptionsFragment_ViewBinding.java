/*
 * Connects an OptionsFragment to its inflated view: the constructor fills the four header views
 * and the options list by id and forwards list taps to onSelectedOptions with the tapped position,
 * and unbind clears those fields and the listener.
 */
package com.peldania.assist.fragments.options;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldania.assist.R;
import com.peldania.assist.widgets.CircleImageView;

public class OptionsFragment_ViewBinding implements Unbinder {

    private OptionsFragment target;

    /**
     * Holds the same list view as target.lvOptions, so unbind can still remove its listener after
     * the target's fields are nulled.
     */
    private View lvOptions;

    public OptionsFragment_ViewBinding(final OptionsFragment target, View source) {
        this.target = target;

        target.civProfilePic = Utils.findRequiredViewAsType(source, R.id.civProfilePic, "field 'civProfilePic'", CircleImageView.class);
        target.tvProfileName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvProfileName'", TextView.class);
        target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tvDepartment, "field 'tvDepartment'", TextView.class);
        target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tvCompany, "field 'tvCompany'", TextView.class);
        // findRequiredView throws if the id is missing, and castView throws if the view is not a
        // ListView; the raw view is stored in this binding's own lvOptions field along the way.
        target.lvOptions = Utils.castView(lvOptions = Utils.findRequiredView(source, R.id.lvOptions, "field 'lvOptions' and method 'onSelectedOptions'"), R.id.lvOptions, "field 'lvOptions'", ListView.class);
        ((AdapterView<?>) lvOptions).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                target.onSelectedOptions(position);
            }
        });
    }

    @Override
    public void unbind() {
        OptionsFragment target = this.target;
        // target is the bound flag, so a second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.civProfilePic = null;
        target.tvProfileName = null;
        target.tvDepartment = null;
        target.tvCompany = null;
        target.lvOptions = null;

        ((AdapterView<?>) lvOptions).setOnItemClickListener(null);
        lvOptions = null;
    }
}
