/*
 * Binds SafeZoneCreateActivity's form views and wires two click handlers: the province label calls
 * onSearchProvince and the submit button calls onSubmit. unbind undoes both. Every view is looked
 * up as required, so a missing id fails binding with the field name in the message. For each
 * clickable view, the raw View is kept in its own field so unbind can detach its listener after
 * the activity's fields have been nulled.
 */
package com.peldania.assist.activities;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldania.assist.R;

public class SafeZoneCreateActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SafeZoneCreateActivity target;

    private View provinceNameView;
    private View submitView;

    public SafeZoneCreateActivity_ViewBinding(final SafeZoneCreateActivity target, View source) {
        super(target, source);
        this.target = target;

        target.etSafeZoneName = Utils.findRequiredViewAsType(source, R.id.etSafeZoneName, "field 'etSafeZoneName'", EditText.class);
        target.etStreet = Utils.findRequiredViewAsType(source, R.id.etStreet, "field 'etStreet'", EditText.class);
        target.etBarangay = Utils.findRequiredViewAsType(source, R.id.etBarangay, "field 'etBarangay'", EditText.class);
        target.etCity = Utils.findRequiredViewAsType(source, R.id.etCity, "field 'etCity'", EditText.class);
        // Looked up once, then used both as the typed field and as the click target.
        View view = Utils.findRequiredView(source, R.id.tvProvinceName, "field 'tvProvinceName' and method 'onSearchProvince'");
        target.tvProvinceName = Utils.castView(view, R.id.tvProvinceName, "field 'tvProvinceName'", TextView.class);
        provinceNameView = view;
        // Butter Knife's debouncing listener ignores further clicks until the main thread runs its
        // posted re-enable, so a quick double tap cannot start two province searches.
        provinceNameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSearchProvince();
            }
        });
        target.etZipCode = Utils.findRequiredViewAsType(source, R.id.etZipCode, "field 'etZipCode'", EditText.class);
        target.cbFood = Utils.findRequiredViewAsType(source, R.id.cbFood, "field 'cbFood'", CheckBox.class);
        target.cbFirstAid = Utils.findRequiredViewAsType(source, R.id.cbFirstAid, "field 'cbFirstAid'", CheckBox.class);
        target.cbBlankets = Utils.findRequiredViewAsType(source, R.id.cbBlankets, "field 'cbBlankets'", CheckBox.class);
        target.cbElectricity = Utils.findRequiredViewAsType(source, R.id.cbElectricity, "field 'cbElectricity'", CheckBox.class);
        target.etAdditionalInfo = Utils.findRequiredViewAsType(source, R.id.etAdditionalInfo, "field 'etAdditionalInfo'", EditText.class);
        target.etPersonInCharge = Utils.findRequiredViewAsType(source, R.id.etPersonInCharge, "field 'etPersonInCharge'", EditText.class);
        target.etContactNumber = Utils.findRequiredViewAsType(source, R.id.etContactNumber, "field 'etContactNumber'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onSubmit'");
        target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
        submitView = view;
        // The same debouncing applies here, so a fast double tap does not call onSubmit twice.
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSubmit();
            }
        });
    }

    @Override
    public void unbind() {
        SafeZoneCreateActivity target = this.target;
        // Calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSafeZoneName = null;
        target.etStreet = null;
        target.etBarangay = null;
        target.etCity = null;
        target.tvProvinceName = null;
        target.etZipCode = null;
        target.cbFood = null;
        target.cbFirstAid = null;
        target.cbBlankets = null;
        target.cbElectricity = null;
        target.etAdditionalInfo = null;
        target.etPersonInCharge = null;
        target.etContactNumber = null;
        target.btnSubmit = null;

        // Listeners are removed before the references are dropped, so the views no longer hold the
        // anonymous listeners that capture target.
        provinceNameView.setOnClickListener(null);
        provinceNameView = null;
        submitView.setOnClickListener(null);
        submitView = null;

        super.unbind();
    }
}
