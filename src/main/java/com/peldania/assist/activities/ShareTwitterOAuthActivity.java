/*
 * Shows a Twitter authorization page in a WebView and closes as soon as the page redirects to the
 * app's callback address. A redirect that carries an oauth_verifier returns RESULT_OK with the
 * verifier in the "twitter_oauth_verifier" extra. Any other callback redirect finishes without a
 * verifier, which the caller treats as cancelled. A progress bar follows page loading.
 */
package com.peldania.assist.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldania.assist.R;
import com.peldania.assist.widgets.CustomToast;

public class ShareTwitterOAuthActivity extends BaseActivity {

    @BindView(R.id.progressBar) ProgressBar mProgressBar;
    @BindView(R.id.webView) WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_twitter;
    }

    @Override
    protected void initContent() {
        ButterKnife.bind(this);

        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(webChromeClient);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(getIntent().getStringExtra("auth_url"));
    }

    private final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Hidden and reset after each page, so the next load starts from zero.
            mProgressBar.setVisibility(View.GONE);
            mProgressBar.setProgress(0);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The prefix must match the callback URL that SettingsActivity passes to
            // getOAuthRequestTokenAsync. Returning true stops the WebView from loading the custom
            // scheme, while other URLs load normally.
            if (url.startsWith("oauth://assist/")) {
                if (url.contains("oauth_verifier")) {
                    Uri uri = Uri.parse(url);
                    handleOAuthVerifier(uri);
                } else if (url.contains("denied")) {
                    CustomToast.makeText(getApplicationContext(), "Sorry! Permission denied.", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_CANCELED);
                }

                finish();

                return true;
            }

            return false;
        }
    };

    private final WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            mProgressBar.setProgress(newProgress);
        }
    };

    private void handleOAuthVerifier(Uri uri) {
        Intent data = new Intent();
        data.putExtra("twitter_oauth_verifier", uri.getQueryParameter("oauth_verifier"));

        setResult(RESULT_OK, data);
    }
}
