/*
 * Binds ChangePasswordActivity's six views on top of the toolbar binding done by the superclass
 * constructor. Every view here is required, so the layout must contain each id or binding fails.
 * unbind clears these fields first, then lets the superclass clear the toolbar.
 */
package com.peldania.assist.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.peldania.assist.R;

public class ChangePasswordActivity_ViewBinding extends BaseActivity_ViewBinding {

	private ChangePasswordActivity target;

	public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
		super(target,source);
		this.target = target;

		// abBack is looked up in the activity layout, because ButterKnife.bind runs in onCreate
		// before setupActionBar adds the action bar views.
		target.abBack =
				Utils.findRequiredView(source, R.id.abBack, "field 'abBack'");
		target.tvHeaderName =
				Utils.findRequiredViewAsType(source, R.id.tvHeaderName, "field 'tvHeaderName'",
						TextView.class);
		target.etTempPassword =
				Utils.findRequiredViewAsType(source, R.id.etTempPassword, "field 'etTempPassword'",
						EditText.class);
		target.etNewPassword =
				Utils.findRequiredViewAsType(source, R.id.etNewPassword, "field 'etNewPassword'",
						EditText.class);
		target.etConfirmPassword =
				Utils.findRequiredViewAsType(source, R.id.etConfirmPassword,
						"field 'etConfirmPassword'", EditText.class);
		target.btnSubmit =
				Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'",
						Button.class);
	}

	@Override
	public void unbind() {
		ChangePasswordActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target first makes a second unbind call throw.
		this.target = null;

		target.abBack = null;
		target.tvHeaderName = null;
		target.etTempPassword = null;
		target.etNewPassword = null;
		target.etConfirmPassword = null;
		target.btnSubmit = null;

		super.unbind();
	}
}
