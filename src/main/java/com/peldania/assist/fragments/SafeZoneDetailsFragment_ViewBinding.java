/*
 * Fills the nine view fields of SafeZoneDetailsFragment by looking up each id in the given root
 * view and casting it to TextView or CheckBox. unbind clears them all and may run only once.
 */
package com.peldania.assist.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldania.assist.R;

public class SafeZoneDetailsFragment_ViewBinding implements Unbinder {
    private SafeZoneDetailsFragment target;

    public SafeZoneDetailsFragment_ViewBinding(SafeZoneDetailsFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType fails with an exception that quotes the given field description
        // when the id is missing or has another view type, so a layout change shows up here.
        target.tvSafeZoneName = Utils.findRequiredViewAsType(source, R.id.tvSafeZoneName, "field 'tvSafeZoneName'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        target.cbFood = Utils.findRequiredViewAsType(source, R.id.cbFood, "field 'cbFood'", CheckBox.class);
        target.cbFirstAid = Utils.findRequiredViewAsType(source, R.id.cbFirstAid, "field 'cbFirstAid'", CheckBox.class);
        target.cbBlankets = Utils.findRequiredViewAsType(source, R.id.cbBlankets, "field 'cbBlankets'", CheckBox.class);
        target.cbElectricity = Utils.findRequiredViewAsType(source, R.id.cbElectricity, "field 'cbElectricity'", CheckBox.class);
        target.tvAdditionalInfo = Utils.findRequiredViewAsType(source, R.id.tvAdditionalInfo, "field 'tvAdditionalInfo'", TextView.class);
        target.tvPersonInCharge = Utils.findRequiredViewAsType(source, R.id.tvPersonInCharge, "field 'tvPersonInCharge'", TextView.class);
        target.tvContactNumber = Utils.findRequiredViewAsType(source, R.id.tvContactNumber, "field 'tvContactNumber'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is nulled first, so a second unbind finds
        // null and throws while this call still clears the views.
        SafeZoneDetailsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSafeZoneName = null;
        target.tvAddress = null;
        target.cbFood = null;
        target.cbFirstAid = null;
        target.cbBlankets = null;
        target.cbElectricity = null;
        target.tvAdditionalInfo = null;
        target.tvPersonInCharge = null;
        target.tvContactNumber = null;
    }
}
