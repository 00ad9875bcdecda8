/*
 * Binds BaseActivity's toolbar as an optional view, so a layout without tool_bar leaves mToolbar
 * null instead of failing. unbind nulls the field and throws if the bindings were already cleared.
 */
package com.peldania.assist.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldania.assist.R;

public class BaseActivity_ViewBinding implements Unbinder {

	private BaseActivity target;

	public BaseActivity_ViewBinding(BaseActivity target, View source) {
		this.target = target;

		target.mToolbar =
				Utils.findOptionalViewAsType(source, R.id.tool_bar, "field 'mToolbar'",
						Toolbar.class);
	}

	@Override
	public void unbind() {
		BaseActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mToolbar = null;
	}
}
