/*
 * Finds ShareTwitterOAuthActivity's progress bar and WebView by id, throwing if either is missing
 * or of another type. unbind clears both and throws if called twice.
 */
package com.peldania.assist.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.peldania.assist.R;

public class ShareTwitterOAuthActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ShareTwitterOAuthActivity target;

  /**
   * There are no click handlers, so unbind only nulls the two fields before the base class
   * unbinds.
   */
  public ShareTwitterOAuthActivity_ViewBinding(ShareTwitterOAuthActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    ShareTwitterOAuthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mWebView = null;

    super.unbind();
  }
}
