/*
 * Connects RegisterDialogFragment's annotated fields and click methods to views in its inflated
 * layout. The constructor finds each required view, assigns it to the fragment, and attaches
 * debounced click listeners to the back and close containers. unbind clears those fields and
 * listeners, and it can run only once.
 */
package com.peldania.assist.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldania.assist.R;

public class RegisterDialogFragment_ViewBinding implements Unbinder {
  private RegisterDialogFragment target;

  /**
   * Kept so that unbind can remove the click listeners.
   */
  private View backView;
  private View closeView;

  @UiThread
  public RegisterDialogFragment_ViewBinding(final RegisterDialogFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // findRequiredView throws if the id is missing from the layout, naming the field and method in
    // its message.
    View view =
        Utils.findRequiredView(source, R.id.containerBack, "field 'lBack' and method 'backToSignUp'");
    target.lBack = Utils.castView(view, R.id.containerBack, "field 'lBack'", LinearLayout.class);
    backView = view;
    // A second tap that arrives before the listener re-enables itself on the main thread is
    // ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backToSignUp();
      }
    });
    view =
        Utils.findRequiredView(source, R.id.containerClose, "field 'lClose' and method 'closeDialog'");
    target.lClose = Utils.castView(view, R.id.containerClose, "field 'lClose'", LinearLayout.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeDialog();
      }
    });
    target.containerLoading = Utils.findRequiredViewAsType(source, R.id.containerLoading, "field 'containerLoading'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterDialogFragment target = this.target;
    // target is set to null before the fields are cleared, so a second unbind fails here instead
    // of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.lBack = null;
    target.lClose = null;
    target.containerLoading = null;

    backView.setOnClickListener(null);
    backView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
