/*
 * Shows a chooser for one Share and sends the chosen network through sign-in to one of three
 * outcomes: the composer dialog, a retweet, or a Google+ share intent. onViewCreated decodes the
 * Share, fetches the shared AsyncTwitter client and greys out networks that have no saved sign-in.
 * Facebook sign-in goes through LoginManager and the callback registered in onCreateView. Twitter
 * sign-in fetches a request token, opens the OAuth activity with request code 1000 and resumes in
 * handleActivityResult with the verifier. Both sign-in paths end in showShareComposer. For a
 * Twitter share that carries a tweet id, it retweets instead of composing.
 */
package com.peldania.assist.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.plus.PlusShare;
import com.google.gson.Gson;
import com.peldania.assist.R;
import com.peldania.assist.activities.ShareTwitterOAuthActivity;
import com.peldania.assist.http.models.Share;
import com.peldania.assist.utils.social.AccountUtils;
import com.peldania.assist.utils.social.TwitterSessionUtils;
import com.peldania.assist.widgets.ToastHelper;

import java.util.Arrays;

import twitter4j.AsyncTwitter;
import twitter4j.Status;
import twitter4j.TwitterAdapter;
import twitter4j.TwitterException;
import twitter4j.TwitterListener;
import twitter4j.TwitterMethod;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * Offers Facebook, Twitter and Google+ sharing for one Share, passed in as JSON. Results from the
 * Twitter sign-in activity arrive at the host activity, which must forward them to
 * handleActivityResult.
 */
public class ShareDialogFragment extends DialogFragment {
  /**
   * The shared client from TwitterSessionUtils. handleActivityResult replaces it after a cancelled
   * OAuth flow.
   */
  private AsyncTwitter twitter;
  private CallbackManager facebookCallbackManager;
  /**
   * Shown only while a retweet runs. The listener callbacks dismiss it.
   */
  private SweetAlertDialog progressDialog;
  /**
   * Saved when the request token arrives. handleActivityResult pairs it with the verifier, so the
   * token must arrive before the OAuth activity returns.
   */
  private RequestToken requestToken;

  /**
   * Set by each click handler. It chooses the branch in showShareComposer and whether an OK result
   * goes to the Facebook callback manager.
   */
  private boolean facebookSelected;
  private Share share;

  @BindView(R.id.llFacebook)
  View vFacebook;

  @BindView(R.id.llTwitter)
  View vTwitter;

  @BindView(R.id.llGooglePlus)
  View vGooglePlus;

  @BindView(R.id.ivFacebook)
  ImageView ivFacebook;

  @BindView(R.id.ivTwitter)
  ImageView ivTwitter;

  @BindView(R.id.ivGooglePlus)
  ImageView ivGooglePlus;

  /**
   * Each network is checked on its own and can only be switched off here. A row that passes keeps
   * its layout state.
   */
  private void refreshShareOptions() {
    boolean isReportIncident = share.isReportIncident();
    // A report-incident share disables Facebook even with a valid token, and it also hides the
    // row.
    if (isReportIncident || com.facebook.AccessToken.getCurrentAccessToken() == null) {
      ivFacebook.setImageResource(R.drawable.ic_share_facebook_off);
      vFacebook.setClickable(false);
      if (isReportIncident) {
        vFacebook.setVisibility(View.GONE);
      }
    }
    if (AccountUtils.getTwitterAccessToken(getActivity()) == null) {
      ivTwitter.setImageResource(R.drawable.ic_share_twitter_off);
      vTwitter.setClickable(false);
    }
    if (TextUtils.isEmpty(AccountUtils.getGooglePlusName(getActivity()))) {
      ivGooglePlus.setImageResource(R.drawable.ic_share_gplus_off);
      vGooglePlus.setClickable(false);
    }
  }

  /**
   * On success the composer is shown before this dialog is dismissed. Cancel and error just close
   * the chooser.
   */
  private void initFacebookCallback() {
    facebookCallbackManager = CallbackManager.Factory.create();
    // LoginManager hands a login's result to the callback registered last: this one while the
    // dialog is open.
    LoginManager.getInstance().registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>() {
      @Override
      public void onCancel() {
        dismiss();
      }

      @Override
      public void onSuccess(LoginResult loginResult) {
        showShareComposer();
        dismiss();
      }

      @Override
      public void onError(FacebookException exception) {
        dismiss();
      }
    });
  }

  @OnClick(R.id.btnClose)
  public void onClickClose() {
    dismiss();
  }

  /**
   * The flag is cleared so that a later OK result is not routed to the Facebook callback manager.
   */
  @OnClick(R.id.llGooglePlus)
  public void onClickGooglePlus() {
    facebookSelected = false;
    dismiss();
    shareToGooglePlus();
  }

  /**
   * When signed out, read and then publish permissions are requested. The result returns through
   * the host activity to handleActivityResult, which passes it on because the flag is true.
   */
  @OnClick(R.id.llFacebook)
  public void onClickFacebook() {
    facebookSelected = true;
    boolean facebookSignedIn = com.facebook.AccessToken.getCurrentAccessToken() != null;
    if (facebookSignedIn) {
      dismiss();
      showShareComposer();
    } else {
      LoginManager loginManager = LoginManager.getInstance();
      loginManager.logInWithReadPermissions(getActivity(), Arrays.asList("public_profile"));
      loginManager.logInWithPublishPermissions(getActivity(), Arrays.asList("publish_actions"));
    }
  }

  /**
   * A saved token is loaded into the client and used right away. Without one, the listener is
   * added and a request token is fetched asynchronously, and the flow continues in
   * gotOAuthRequestToken.
   */
  @OnClick(R.id.llTwitter)
  public void onClickTwitter() {
    facebookSelected = false;
    AccessToken at = AccountUtils.getTwitterAccessToken(getActivity().getApplicationContext());
    if (at != null) {
      twitter.setOAuthAccessToken(at);
      showShareComposer();
    } else {
      twitter.addListener(twitterListener);
      twitter.getOAuthRequestTokenAsync("oauth://assist/");
    }
  }

  /**
   * The text joins the employee name and message, so an employee name E and a message M give "E:
   * M". A content URL is attached only when it is non-empty.
   */
  private void shareToGooglePlus() {
    PlusShare.Builder builder = new PlusShare
        .Builder(getActivity())
        .setType("text/plain")
        .setText(String.format("%1$s: %2$s",  share.getEmployeeName(), share.getMessage()));

    if (!TextUtils.isEmpty(share.getContentUrl())) {
      builder.setContentUrl(Uri.parse(share.getContentUrl()));
    }

    // The launch goes through the activity, so the result for code 1001 reaches the host activity.
    // The cancel branch of handleActivityResult only reacts to 1000.
    getActivity().startActivityForResult(builder.getIntent(), 1001);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // The dialog window's title feature is requested here, before the view is returned and placed
    // in the dialog, which is when requestFeature still takes effect.
    View view = inflater.inflate(R.layout.dialog_share, container, false);

    ButterKnife.bind(this, view);

    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    getDialog().setCanceledOnTouchOutside(false);

    // Registering here means the callback exists before any Facebook click can start a login.
    initFacebookCallback();

    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    twitter = TwitterSessionUtils.getInstance().getAsyncTwitter();
    // The Share must be decoded before refreshShareOptions, which reads isReportIncident.
    share = new Gson().fromJson(getArguments().getString("share"), Share.class);
    progressDialog = AlertDialogs.showProgressRes(getActivity(), R.string.loading_retweeting);
    refreshShareOptions();
  }

  /**
   * The Share is changed in place and handed to the composer. A Facebook share loses its employee
   * name and message and is marked not-Twitter. A Twitter share with a tweet id returns early and
   * leaves dismissal to the retweet callbacks.
   */
  private void showShareComposer() {
    String username;
    if (facebookSelected) {
      username = AccountUtils.getFacebookName(getActivity());
      share.setUserName(username);
      share.setIsTwitter(false);
      share.setEmployeeName("");
      share.setMessage("");
    } else {
      if (share.getTweetId() != null) {
        retweetStatus(share.getTweetId());
        return;
      }
      username = AccountUtils.getTwitterScreenName(getActivity());
      share.setUserName(username);
      share.setIsTwitter(true);
    }

    // The composer is added through this fragment's manager before this chooser is dismissed.
    ShareComposerDialogFragment dialog = ShareComposerDialogFragment.newInstance(share);
    dialog.show(getFragmentManager(), dialog.getClass().getSimpleName());
    dismiss();
  }

  /**
   * AsyncTwitter cannot remove a listener, so the shared client that holds this one is dropped;
   * the next user gets a new client with the saved token.
   */
  @Override
  public void onDestroy() {
    TwitterSessionUtils.resetInstance();
    super.onDestroy();
  }

  /**
   * If a fragment with this tag already exists, nothing is shown, so repeated calls never stack
   * two choosers.
   */
  @Override
  public void show(FragmentManager fragmentManager, String tag) {
    if (fragmentManager.findFragmentByTag(tag) == null) {
      super.show(fragmentManager, tag);
    }
  }

  /**
   * The Share travels as JSON under "share" in the arguments, so it is restored when the fragment
   * is recreated.
   */
  public static ShareDialogFragment newInstance(Share share) {
    ShareDialogFragment fragment = new ShareDialogFragment();

    Bundle args = new Bundle();
    args.putString("share", new Gson().toJson(share));
    fragment.setArguments(args);
    fragment.setStyle(STYLE_NORMAL, R.style.ShareDialog);

    return fragment;
  }

  /**
   * An OK result goes to Facebook when facebookSelected is true. Otherwise it needs the verifier
   * extra, which is exchanged with the saved requestToken. A 1001 OK result without that extra is
   * ignored. A cancelled 1000 result rebuilds the shared client so that a retry starts without
   * this listener. Other codes are ignored.
   */
  public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK) {
      if (facebookSelected) {
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
      } else if (data != null && data.hasExtra("twitter_oauth_verifier")) {
        String verifier = data.getStringExtra("twitter_oauth_verifier");
        twitter.getOAuthAccessTokenAsync(requestToken, verifier);
      }
    } else if (resultCode == Activity.RESULT_CANCELED
        && requestCode == 1000) {
      TwitterSessionUtils.resetInstance();
      twitter = TwitterSessionUtils.getInstance().getAsyncTwitter();
    }
  }

  private void retweetStatus(Long tweetId) {
    // Returns if the fragment is detached, because the progress dialog and listener are tied to
    // this fragment.
    if (!isAdded()) return;
    progressDialog.show();
    twitter.addListener(twitterListener);
    twitter.retweetStatus(tweetId);
  }

  /**
   * AsyncTwitter delivers these callbacks off the main thread, so UI work is posted with
   * runOnUiThread. The isAdded checks stop use of getActivity after detach.
   */
  private final TwitterListener twitterListener = new TwitterAdapter() {
    @Override
    public void gotOAuthRequestToken(RequestToken token) {
      // Stored before the isAdded check, so the token is kept even when the fragment is no longer
      // attached.
      requestToken = token;

      if (!isAdded()) return;
      Intent intent = new Intent(getActivity(), ShareTwitterOAuthActivity.class);
      intent.putExtra("auth_url", requestToken.getAuthorizationURL());
      getActivity().startActivityForResult(intent, 1000);
    }

    @Override
    public void gotOAuthAccessToken(final AccessToken accessToken) {
      // The token is saved on the UI thread and then reused by onClickTwitter on the next share.
      if (!isAdded()) return;
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          AccountUtils.saveTwitterAccessToken(getActivity().getApplicationContext(), accessToken);
          showShareComposer();
        }
      });
    }

    @Override
    public void retweetedStatus(Status status) {
      // Closed before the isAdded check so that the spinner never outlives a detached fragment.
      progressDialog.dismiss();
      if (!isAdded()) return;
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          ToastHelper.makeSuccess(getActivity(),
              String.format(getString(R.string.toast_shared),
                  getString(R.string.social_twitter)), Toast.LENGTH_LONG).show();
          dismiss();
        }
      });
    }

    @Override
    public void onException(final TwitterException exception, TwitterMethod method) {
      // OAuth failures only close the spinner. Retweet failures also show the error text and close
      // the chooser. Any other method is ignored after the spinner closes.
      progressDialog.dismiss();
      if (method == TwitterMethod.OAUTH_REQUEST_TOKEN ||
          method == TwitterMethod.OAUTH_ACCESS_TOKEN) {
        return;
      }
      if (method == TwitterMethod.RETWEET_STATUS) {
        if (!isAdded()) return;
        getActivity().runOnUiThread(new Runnable() {
          @Override
          public void run() {
            ToastHelper.makeError(getActivity().getApplicationContext(),
                exception.getErrorMessage(), Toast.LENGTH_SHORT).show();
            dismiss();
          }
        });
      }
    }
  };
}
