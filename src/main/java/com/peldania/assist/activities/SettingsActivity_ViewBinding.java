/*
 * Connects SettingsActivity's view fields and its change-password click to the views of a given
 * layout. The constructor looks up each view by id and fails if one is missing or of another type.
 * unbind undoes all of it and may run only once.
 */
package com.peldania.assist.activities;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldania.assist.R;
import com.peldania.assist.widgets.CircleImageView;

public class SettingsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SettingsActivity target;

  private View viewChangePassword;

  /**
   * super binds the base class's views first. Each required lookup throws, with the field name in
   * its message, when the layout lacks that id.
   */
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.civGPlus = Utils.findRequiredViewAsType(source, R.id.ivGPlus, "field 'civGPlus'", CircleImageView.class);
    target.tvFacebookName = Utils.findRequiredViewAsType(source, R.id.tvFacebookName, "field 'tvFacebookName'", TextView.class);
    target.tvTwitterName = Utils.findRequiredViewAsType(source, R.id.tvTwitterName, "field 'tvTwitterName'", TextView.class);
    target.tvGooglePlusName = Utils.findRequiredViewAsType(source, R.id.tvGooglePlusName, "field 'tvGooglePlusName'", TextView.class);
    target.scFacebook = Utils.findRequiredViewAsType(source, R.id.scFacebook, "field 'scFacebook'", SwitchCompat.class);
    target.scTwitter = Utils.findRequiredViewAsType(source, R.id.scTwitter, "field 'scTwitter'", SwitchCompat.class);
    target.scGooglePlus = Utils.findRequiredViewAsType(source, R.id.scGooglePlus, "field 'scGooglePlus'", SwitchCompat.class);
    // Clicks go through a debouncing listener, so a quick second tap does not open the password
    // screen twice.
    view = Utils.findRequiredView(source, R.id.changePassword, "method 'onClickChangePassword'");
    viewChangePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickChangePassword();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civGPlus = null;
    target.tvFacebookName = null;
    target.tvTwitterName = null;
    target.tvGooglePlusName = null;
    target.scFacebook = null;
    target.scTwitter = null;
    target.scGooglePlus = null;

    viewChangePassword.setOnClickListener(null);
    viewChangePassword = null;

    super.unbind();
  }
}
