/*
 * Connects a ShareComposerDialogFragment to its inflated layout by storing the needed views in its
 * fields and sending taps on the send button to onClickSend. The constructor does all the lookups.
 * unbind later clears those fields and the button's listener.
 */
package com.peldania.assist.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldania.assist.R;
import com.peldania.assist.widgets.CircleImageView;

public class ShareComposerDialogFragment_ViewBinding implements Unbinder {
  private ShareComposerDialogFragment target;

  private View viewSend;

  public ShareComposerDialogFragment_ViewBinding(final ShareComposerDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing or has the wrong type, and the description string
    // names the field that failed.
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civAvatar, "field 'civAvatar'", CircleImageView.class);
    target.tvUserFullName = Utils.findRequiredViewAsType(source, R.id.tvUserFullName, "field 'tvUserFullName'", TextView.class);
    target.tvSocialName = Utils.findRequiredViewAsType(source, R.id.tvSocialName, "field 'tvSocialName'", TextView.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.etMessage, "field 'etMessage'", EditText.class);
    target.tvLink = Utils.findRequiredViewAsType(source, R.id.tvLink, "field 'tvLink'", TextView.class);
    target.tvCharsLeft = Utils.findRequiredViewAsType(source, R.id.tvCharsLeft, "field 'tvCharsLeft'", TextView.class);
    target.mSeparator = Utils.findRequiredView(source, R.id.separator, "field 'mSeparator'");
    view = Utils.findRequiredView(source, R.id.btnSend, "method 'onClickSend'");
    // The button has no field on the fragment, so it is kept here for unbind to detach its
    // listener.
    viewSend = view;
    // ButterKnife's debouncing listener drops a second tap that comes in quick succession, so one
    // burst of taps gives one onClickSend.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSend();
      }
    });
  }

  @Override
  public void unbind() {
    ShareComposerDialogFragment target = this.target;
    // target is cleared first, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civAvatar = null;
    target.tvUserFullName = null;
    target.tvSocialName = null;
    target.etMessage = null;
    target.tvLink = null;
    target.tvCharsLeft = null;
    target.mSeparator = null;

    // The anonymous listener captures target, so removing it stops the button from holding the
    // fragment after unbind.
    viewSend.setOnClickListener(null);
    viewSend = null;
  }
}
