/*
 * Full-screen dialog that shows a sign-up web page and reports through OnSignInListener how the
 * user left it. The WebViewClient checks each visited URL. Reaching signin reports false and
 * closes the dialog. Reaching home or profile reports true and closes it, unless signin was just
 * visited. Page loads swap a loading view with the WebView, and following a link swaps the close
 * button for a back button that reloads sign-up.
 */
package com.peldania.assist.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldania.assist.R;

import org.greenrobot.eventbus.EventBus;

public class RegisterDialogFragment extends DialogFragment {

  @BindView(R.id.webView)
  WebView webView;

  @BindView(R.id.containerBack)
  LinearLayout lBack;

  @BindView(R.id.containerClose)
  LinearLayout lClose;

  @BindView(R.id.containerLoading)
  LinearLayout containerLoading;

  private OnSignInListener signInListener;

  /**
   * Set when signin is visited and cleared on the next home or profile visit, so a home page
   * reached after signing in is not taken as a new account.
   */
  boolean signInCompleted = false;

  public static RegisterDialogFragment newInstance() {
    Bundle args = new Bundle();

    RegisterDialogFragment f = new RegisterDialogFragment();
    f.setArguments(args);
    f.setStyle(STYLE_NO_FRAME, R.style.DialogSlideAnim);
    return f;
  }

  @OnClick(R.id.containerBack) public void backToSignUp() {
    webView.loadUrl("https://portal.example/signup");
    lClose.setVisibility(View.VISIBLE);
    lBack.setVisibility(View.GONE);
  }

  @OnClick(R.id.containerClose) public void closeDialog() {
    dismiss();
  }

  @SuppressLint("SetJavaScriptEnabled")
  private void initWebView() {
    webView.clearCache(true);
    webView.clearHistory();
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setDomStorageEnabled(true);
    webView.getSettings().setLoadWithOverviewMode(true);
    webView.getSettings().setUseWideViewPort(true);
    webView.getSettings().setBuiltInZoomControls(true);
    webView.getSettings().setDisplayZoomControls(false);
    // Starts zoomed out to 30 percent; pinch zoom stays on while the on-screen zoom buttons are
    // hidden.
    webView.setInitialScale(30);
    webView.setWebViewClient(new WebViewClient() {

      @Override
      public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        String webUrl = view.getOriginalUrl();
        // Takes the last path segment of the page's original URL, so a URL ending in
        // /account/signin gives signin. Any query text after that segment stays attached, so the
        // page would then match none of the names below.
        String activityName = webUrl.substring(webUrl.lastIndexOf('/') + 1);
        if (activityName.equalsIgnoreCase("signin")) {
          signInCompleted = true;
          // false: the user went to sign in instead of creating an account.
          signInListener.onSignInChanged(false);
          closeDialog();
        } else if (activityName.equalsIgnoreCase("home") || activityName.equalsIgnoreCase("profile")) {
          // Reports a new account only when signin was not just visited; the flag clears either way.
          if (!signInCompleted) {
            signInListener.onSignInChanged(true);
            closeDialog();
          }
          signInCompleted = false;
        }

        super.doUpdateVisitedHistory(view, url, isReload);
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        // Shows the page only after it loads, the reverse of onPageStarted. For the sign-up page,
        // matched on its original URL ignoring case, a javascript: load then runs a script in the
        // page already loaded.
        containerLoading.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);

        // Scroll the sign-up page to its bottom
        if (view.getOriginalUrl().equalsIgnoreCase("https://portal.example/signup"))
        webView.loadUrl("javascript:(function() { " +
            "var scrollingElement = (document.scrollingElement || document.body); " +
            "scrollingElement.scrollTop = scrollingElement.scrollHeight; " +
            "})()");

        super.onPageFinished(view, url);
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Hides the WebView behind the loading view while each page loads, including the sign-up
        // reload from backToSignUp.
        containerLoading.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);

        super.onPageStarted(view, url, favicon);
      }

      // Loads every link inside this WebView instead of handing it to another app, and returns
      // true because the load has already started. Leaving sign-up this way shows back and hides
      // close.
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        lBack.setVisibility(View.VISIBLE);
        lClose.setVisibility(View.GONE);
        return true;
      }
    });

    webView.loadUrl("https://portal.example/signup");
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_register, container, false);
    // Binding must come before initWebView, which uses the bound webView and containers.
    ButterKnife.bind(this, view);

    initWebView();

    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    if (dialog != null) {
      // Fills the screen and leaves the window background transparent, so only the layout draws.
      dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
  }

  @Override
  public void show(FragmentManager manager, String tag) {
    // Skips showing when a fragment with this tag is already in the manager, so repeated calls do
    // not stack dialogs.
    if (manager.findFragmentByTag(tag) == null) {
      super.show(manager, tag);
    }
  }

  /**
   * Must be called before the WebView reaches signin, home or profile, because the client calls
   * the listener without a null check.
   */
  public void setSignInListener(OnSignInListener signInListener) {
    this.signInListener = signInListener;
  }

  /**
   * registered is true when home or profile is reached without passing signin, and false when
   * signin is reached.
   */
  public interface OnSignInListener {
    void onSignInChanged(boolean registered);
  }
}
