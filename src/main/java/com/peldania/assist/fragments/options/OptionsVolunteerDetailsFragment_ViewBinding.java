/*
 * Connects OptionsVolunteerDetailsFragment's annotated fields to views in the layout inflated in
 * onCreateView, and routes volunteer button clicks to onClickVolunteer. The constructor runs when
 * ButterKnife.bind is called on the fragment. unbind reverses every assignment, and it may be
 * called only once.
 */
package com.peldania.assist.fragments.options;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.linearlistview.LinearListView;
import com.peldania.assist.R;
import com.peldania.assist.widgets.ProgressLayout;

public class OptionsVolunteerDetailsFragment_ViewBinding implements Unbinder {
    private OptionsVolunteerDetailsFragment target;

    /**
     * The button is kept so that unbind can remove its click listener.
     */
    private View btnVolunteerView;

    public OptionsVolunteerDetailsFragment_ViewBinding(final OptionsVolunteerDetailsFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from the layout or the view has another type;
        // the quoted text names the field in that error.
        target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLayout.class);
        target.tvEventName = Utils.findRequiredViewAsType(source, R.id.tvEventName, "field 'tvEventName'", TextView.class);
        target.tvNoOfVolunteers = Utils.findRequiredViewAsType(source, R.id.tvNoOfVolunteers, "field 'tvNoOfVolunteers'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
        target.tvEventDetails = Utils.findRequiredViewAsType(source, R.id.tvEventDetails, "field 'tvEventDetails'", TextView.class);
        target.lvSkills = Utils.findRequiredViewAsType(source, R.id.lvSkills, "field 'lvSkills'", LinearListView.class);
        target.tvNoSkills = Utils.findRequiredViewAsType(source, R.id.tvNoSkills, "field 'tvNoSkills'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnVolunteer, "method 'onClickVolunteer'");
        btnVolunteerView = view;
        // ButterKnife's debouncing listener filters repeated clicks before calling
        // onClickVolunteer, which also applies its own UiUtils check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickVolunteer();
            }
        });
    }

    @Override
    public void unbind() {
        OptionsVolunteerDetailsFragment target = this.target;
        // A second unbind throws because the target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressLayout = null;
        target.tvEventName = null;
        target.tvNoOfVolunteers = null;
        target.tvAddress = null;
        target.tvDuration = null;
        target.tvEventDetails = null;
        target.lvSkills = null;
        target.tvNoSkills = null;

        // Clearing the listener stops the button from keeping a reference to the fragment.
        btnVolunteerView.setOnClickListener(null);
        btnVolunteerView = null;
    }
}
