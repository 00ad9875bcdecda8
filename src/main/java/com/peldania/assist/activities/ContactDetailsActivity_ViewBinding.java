/*
 * Binds ContactDetailsActivity's six views after the superclass constructor binds the toolbar. All
 * of them are required, so a missing id stops binding. unbind nulls these fields, then
 * super.unbind clears the toolbar and its own target.
 */
package com.peldania.assist.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.linearlistview.LinearListView;
import com.peldania.assist.R;
import com.peldania.assist.widgets.CircleImageView;

public class ContactDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {

	private ContactDetailsActivity target;

	public ContactDetailsActivity_ViewBinding(ContactDetailsActivity target, View source) {
		super(target,source);
		this.target = target;

		target.tvContactName =
				Utils.findRequiredViewAsType(source, R.id.tvContactName, "field 'tvContactName'",
						TextView.class);
		target.civContactPic =
				Utils.findRequiredViewAsType(source, R.id.civContactPic, "field 'civContactPic'",
						CircleImageView.class);
		target.lvContactLandline =
				Utils.findRequiredViewAsType(source, R.id.lvContactLandline,
						"field 'lvContactLandline'", LinearListView.class);
		target.lvContactMobile =
				Utils.findRequiredViewAsType(source, R.id.lvContactMobile, "field 'lvContactMobile'",
						LinearListView.class);
		// The field name spells LandLine while the layout id is tvNoLandlineNumbers; the id must
		// match the layout exactly.
		target.tvNoLandLineNumbers =
				Utils.findRequiredViewAsType(source, R.id.tvNoLandlineNumbers, "field 'tvNoLandLineNumbers'",
						TextView.class);
		target.tvNoMobileNumbers =
				Utils.findRequiredViewAsType(source, R.id.tvNoMobileNumbers, "field 'tvNoMobileNumbers'",
						TextView.class);
	}

	@Override
	public void unbind() {
		ContactDetailsActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Nulling target first makes any later unbind call throw IllegalStateException.
		this.target = null;

		target.tvContactName = null;
		target.civContactPic = null;
		target.lvContactLandline = null;
		target.lvContactMobile = null;
		target.tvNoLandLineNumbers = null;
		target.tvNoMobileNumbers = null;

		// Called last so the toolbar is cleared after this class's own fields.
		super.unbind();
	}
}
