/*
 * Connects a ShareDialogFragment to its layout by filling its row and icon fields and sending taps
 * on the three network rows and the close button to the matching click methods. unbind clears the
 * fields and detaches all four listeners.
 */
package com.peldania.assist.dialogs;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldania.assist.R;

public class ShareDialogFragment_ViewBinding implements Unbinder {
  private ShareDialogFragment target;

  private View viewFacebook;

  private View viewTwitter;

  private View viewGooglePlus;

  private View viewClose;

  public ShareDialogFragment_ViewBinding(final ShareDialogFragment target, View source) {
    this.target = target;

    View view;
    // Each network row serves as both a field and a click target. It is also kept here, because
    // unbind nulls the fragment's field before it detaches the listener.
    view = Utils.findRequiredView(source, R.id.llFacebook, "field 'vFacebook' and method 'onClickFacebook'");
    target.vFacebook = view;
    viewFacebook = view;
    // The debouncing listener drops quick repeat taps, so one burst of taps starts one sign-in or
    // share flow.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFacebook();
      }
    });
    view = Utils.findRequiredView(source, R.id.llTwitter, "field 'vTwitter' and method 'onClickTwitter'");
    target.vTwitter = view;
    viewTwitter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTwitter();
      }
    });
    view = Utils.findRequiredView(source, R.id.llGooglePlus, "field 'vGooglePlus' and method 'onClickGooglePlus'");
    target.vGooglePlus = view;
    viewGooglePlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGooglePlus();
      }
    });
    // The icon views are looked up with a type check, because refreshShareOptions changes their
    // images.
    target.ivFacebook = Utils.findRequiredViewAsType(source, R.id.ivFacebook, "field 'ivFacebook'", ImageView.class);
    target.ivTwitter = Utils.findRequiredViewAsType(source, R.id.ivTwitter, "field 'ivTwitter'", ImageView.class);
    target.ivGooglePlus = Utils.findRequiredViewAsType(source, R.id.ivGooglePlus, "field 'ivGooglePlus'", ImageView.class);
    // The close button has no field on the fragment, so only the local reference holds it.
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onClickClose'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose();
      }
    });
  }

  @Override
  public void unbind() {
    ShareDialogFragment target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vFacebook = null;
    target.vTwitter = null;
    target.vGooglePlus = null;
    target.ivFacebook = null;
    target.ivTwitter = null;
    target.ivGooglePlus = null;

    // Each listener captures the fragment, so all four are removed before the references are
    // dropped.
    viewFacebook.setOnClickListener(null);
    viewFacebook = null;
    viewTwitter.setOnClickListener(null);
    viewTwitter = null;
    viewGooglePlus.setOnClickListener(null);
    viewGooglePlus = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
