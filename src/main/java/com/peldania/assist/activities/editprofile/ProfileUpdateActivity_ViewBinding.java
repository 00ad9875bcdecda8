/*
 * Binds the profile-editing screen's views to fields of a ProfileUpdateActivity and later releases
 * them. The constructor passes the target and root view to the base binding first. It then looks
 * up each view by resource id and stores it on the target, and last reads the required-field error
 * text from the root view's resources. unbind reverses this: it may run only once, nulls every
 * view field the constructor set, and then lets the base binding clear its own part.
 */
package com.peldania.assist.activities.editprofile;

import android.content.Context;
import android.content.res.Resources;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.peldania.assist.R;
import com.peldania.assist.activities.BaseActivity_ViewBinding;

/**
 * The BaseActivity_ViewBinding constructor runs before any lookup here, and its unbind runs after
 * this class has cleared its own fields.
 */
public class ProfileUpdateActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * The activity being bound. It is set in the constructor and set to null by unbind, and that
     * null is how a second unbind call is detected.
     */
    private ProfileUpdateActivity target;

    public ProfileUpdateActivity_ViewBinding(ProfileUpdateActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup uses Butter Knife's findRequiredViewAsType. It throws an exception naming
        // the quoted field if the id is missing from source or the view is not of the given class,
        // so a layout change that drops or retypes one of these views fails when binding rather
        // than later.
        target.tvBloodType = Utils.findRequiredViewAsType(
                source, R.id.tvBloodType, "field 'tvBloodType'", TextView.class);
        target.tvAddressCity = Utils.findRequiredViewAsType(
                source, R.id.tvAddressCity, "field 'tvAddressCity'", TextView.class);
        target.tvAddressState = Utils.findRequiredViewAsType(
                source, R.id.tvAddressState, "field 'tvAddressState'", TextView.class);
        target.tvCompanyAddress = Utils.findRequiredViewAsType(
                source, R.id.tvCompanyAddress, "field 'tvCompanyAddress'", TextView.class);
        target.tvCompanyContactNo = Utils.findRequiredViewAsType(
                source, R.id.tvCompanyContactNo, "field 'tvCompanyContactNo'", TextView.class);
        target.tvEmergencyContactRelationship = Utils.findRequiredViewAsType(
                source, R.id.tvEmergencyContactRelationship, "field 'tvEmergencyContactRelationship'", TextView.class);
        target.tvMobileNo = Utils.findRequiredViewAsType(
                source, R.id.tvMobileNo, "field 'tvMobileNo'", TextView.class);
        // Rows are bound as LinearLayout, so the layout must declare these ids with that class or
        // a subclass. Changing the element in the layout means changing the class argument here
        // too.
        target.llMobileNumber = Utils.findRequiredViewAsType(
                source, R.id.llMobileNumber, "field 'llMobileNumber'", LinearLayout.class);
        target.llAlternativeContactInfo = Utils.findRequiredViewAsType(
                source, R.id.llAlternativeContactInfo, "field 'llAlternativeContactInfo'", LinearLayout.class);
        target.tvEmergencyContactNumber = Utils.findRequiredViewAsType(
                source, R.id.tvEmergencyContactNumber, "field 'tvEmergencyContactNumber'", TextView.class);
        target.llEmergencyContactNumber = Utils.findRequiredViewAsType(
                source, R.id.llEmergencyContactNumber, "field 'llEmergencyContactNumber'", LinearLayout.class);
        target.llEmergencyAlternativeContactInfo = Utils.findRequiredViewAsType(
                source, R.id.llEmergencyAlternativeContactInfo, "field 'llEmergencyAlternativeContactInfo'", LinearLayout.class);
        // Six inputs follow one pattern: each EditText here has an ivClear ImageView and a cl
        // ConstraintLayout with the same suffix bound below. Adding an input means adding all
        // three lookups and their three nulls in unbind.
        target.etAddressStreet = Utils.findRequiredViewAsType(
                source, R.id.etAddressStreet, "field 'etAddressStreet'", EditText.class);
        target.etAddressLine2 = Utils.findRequiredViewAsType(
                source, R.id.etAddressLine2, "field 'etAddressLine2'", EditText.class);
        target.etEmailAddress = Utils.findRequiredViewAsType(
                source, R.id.etEmailAddress, "field 'etEmailAddress'", EditText.class);
        target.etEmergencyContactFirstName = Utils.findRequiredViewAsType(
                source, R.id.etEmergencyContactFirstName, "field 'etEmergencyContactFirstName'", EditText.class);
        target.etEmergencyContactLastName = Utils.findRequiredViewAsType(
                source, R.id.etEmergencyContactLastName, "field 'etEmergencyContactLastName'", EditText.class);
        target.etEmergencyContactAddress = Utils.findRequiredViewAsType(
                source, R.id.etEmergencyContactAddress, "field 'etEmergencyContactAddress'", EditText.class);
        target.ivClearAddressStreet = Utils.findRequiredViewAsType(
                source, R.id.ivClearAddressStreet, "field 'ivClearAddressStreet'", ImageView.class);
        target.ivClearAddressLine2 = Utils.findRequiredViewAsType(
                source, R.id.ivClearAddressLine2, "field 'ivClearAddressLine2'", ImageView.class);
        target.ivClearEmailAddress = Utils.findRequiredViewAsType(
                source, R.id.ivClearEmailAddress, "field 'ivClearEmailAddress'", ImageView.class);
        target.ivClearEmergencyContactFirstName = Utils.findRequiredViewAsType(
                source, R.id.ivClearEmergencyContactFirstName, "field 'ivClearEmergencyContactFirstName'", ImageView.class);
        target.ivClearEmergencyContactLastName = Utils.findRequiredViewAsType(
                source, R.id.ivClearEmergencyContactLastName, "field 'ivClearEmergencyContactLastName'", ImageView.class);
        target.ivClearEmergencyContactAddress = Utils.findRequiredViewAsType(
                source, R.id.ivClearEmergencyContactAddress, "field 'ivClearEmergencyContactAddress'", ImageView.class);
        target.clAddressStreet = Utils.findRequiredViewAsType(
                source, R.id.clAddressStreet, "field 'clAddressStreet'", ConstraintLayout.class);
        target.clAddressLine2 = Utils.findRequiredViewAsType(
                source, R.id.clAddressLine2, "field 'clAddressLine2'", ConstraintLayout.class);
        target.clEmailAddress = Utils.findRequiredViewAsType(
                source, R.id.clEmailAddress, "field 'clEmailAddress'", ConstraintLayout.class);
        target.clEmergencyContactFirstName = Utils.findRequiredViewAsType(
                source, R.id.clEmergencyContactFirstName, "field 'clEmergencyContactFirstName'", ConstraintLayout.class);
        target.clEmergencyContactLastName = Utils.findRequiredViewAsType(
                source, R.id.clEmergencyContactLastName, "field 'clEmergencyContactLastName'", ConstraintLayout.class);
        target.clEmergencyContactAddress = Utils.findRequiredViewAsType(
                source, R.id.clEmergencyContactAddress, "field 'clEmergencyContactAddress'", ConstraintLayout.class);
        target.llBloodType = Utils.findRequiredViewAsType(
                source, R.id.llBloodType, "field 'llBloodType'", LinearLayout.class);
        target.llAddressCity = Utils.findRequiredViewAsType(
                source, R.id.llAddressCity, "field 'llAddressCity'", LinearLayout.class);
        target.llAddressState = Utils.findRequiredViewAsType(
                source, R.id.llAddressState, "field 'llAddressState'", LinearLayout.class);
        target.llEmergencyRelationship = Utils.findRequiredViewAsType(
                source, R.id.llEmergencyRelationship, "field 'llEmergencyRelationship'", LinearLayout.class);
        // containerBloodType is looked up without a type, so any View class in the layout
        // satisfies it, but a missing id still throws.
        target.containerBloodType = Utils.findRequiredView(
                source, R.id.containerBloodType, "field 'containerBloodType'");

        // The string is read through the root view's context, so it follows that context's
        // configuration, such as its locale.
        Context context = source.getContext();
        Resources res = context.getResources();
        // This is read once at bind time, so a later configuration change does not update
        // errorRequiredField, and unbind leaves it set.
        target.errorRequiredField = res.getString(R.string.required_field);
    }

    /**
     * Runs at most once per binding, and a second call throws.
     */
    @Override
    public void unbind() {
        ProfileUpdateActivity target = this.target;
        // A null target means unbind already ran. This check is the only guard, so the field nulls
        // below never run twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its own reference first, while the local copy keeps the activity
        // reachable for the nulling below.
        this.target = null;

        // After this, the activity no longer holds any bound view, and any of its code that reads
        // these fields gets null.
        target.tvBloodType = null;
        target.tvAddressCity = null;
        target.tvAddressState = null;
        target.tvCompanyAddress = null;
        target.tvCompanyContactNo = null;
        target.tvEmergencyContactRelationship = null;
        target.tvMobileNo = null;
        target.llMobileNumber = null;
        target.llAlternativeContactInfo = null;
        target.tvEmergencyContactNumber = null;
        target.llEmergencyContactNumber = null;
        target.llEmergencyAlternativeContactInfo = null;
        target.etAddressStreet = null;
        target.etAddressLine2 = null;
        target.etEmailAddress = null;
        target.etEmergencyContactFirstName = null;
        target.etEmergencyContactLastName = null;
        target.etEmergencyContactAddress = null;
        target.ivClearAddressStreet = null;
        target.ivClearAddressLine2 = null;
        target.ivClearEmailAddress = null;
        target.ivClearEmergencyContactFirstName = null;
        target.ivClearEmergencyContactLastName = null;
        target.ivClearEmergencyContactAddress = null;
        target.clAddressStreet = null;
        target.clAddressLine2 = null;
        target.clEmailAddress = null;
        target.clEmergencyContactFirstName = null;
        target.clEmergencyContactLastName = null;
        target.clEmergencyContactAddress = null;
        target.llBloodType = null;
        target.llAddressCity = null;
        target.llAddressState = null;
        target.llEmergencyRelationship = null;
        target.containerBloodType = null;

        // The base binding is cleared last, after this class's fields, the reverse of the
        // constructor, where it ran first.
        super.unbind();
    }
}
