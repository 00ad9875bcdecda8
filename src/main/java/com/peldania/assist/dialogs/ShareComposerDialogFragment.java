/*
 * Lets the user edit and post a share to Facebook or Twitter, with the network chosen by the Share
 * passed in as JSON. onViewCreated parses the Share, pre-fills the message as "employee: message",
 * and shows the link and avatar. For Twitter it also adds a 140-character limit with a live
 * counter. Send shows a progress dialog and posts through the Graph API feed edge or AsyncTwitter,
 * and the reply comes back to onFacebookResponse or twitterListener, which close the progress,
 * show a toast and may close the composer. A Facebook login callback is registered in
 * onCreateView, and the host must forward activity results through handleActivityResult.
 */
package com.peldania.assist.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.peldania.assist.R;
import com.peldania.assist.http.models.Share;
import com.peldania.assist.utils.social.AccountUtils;
import com.peldania.assist.utils.social.AppCacheCleaner;
import com.peldania.assist.utils.social.TwitterSessionUtils;
import com.peldania.assist.widgets.CircleImageView;
import com.peldania.assist.widgets.ToastHelper;

import org.json.JSONObject;

import twitter4j.AsyncTwitter;
import twitter4j.Status;
import twitter4j.TwitterAdapter;
import twitter4j.TwitterException;
import twitter4j.TwitterListener;
import twitter4j.TwitterMethod;

public class ShareComposerDialogFragment extends DialogFragment {

    /**
     * Parsed from the share_composer argument in onViewCreated. Its isTwitter flag picks the
     * network at every branch below.
     */
    private Share share;

    @BindView(R.id.tvUserFullName) TextView tvUserFullName;
    @BindView(R.id.civAvatar) CircleImageView civAvatar;
    @BindView(R.id.etMessage) EditText etMessage;
    @BindView(R.id.tvSocialName) TextView tvSocialName;
    @BindView(R.id.tvCharsLeft) TextView tvCharsLeft;
    @BindView(R.id.separator) View mSeparator;
    @BindView(R.id.tvLink) TextView tvLink;

    /**
     * Created in onViewCreated, shown on send, and dismissed by whichever reply handler runs.
     */
    private SweetAlertDialog progressDialog;

    private CallbackManager callbackManager;

    /**
     * Taken from TwitterSessionUtils in onViewCreated. shareToTwitter adds the listener to it
     * before each post.
     */
    private AsyncTwitter twitter;

    // Shows how many of the 140 characters a tweet allows are left
    private final TextWatcher charCounterWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Counts from the whole current text, so 100 typed characters shows 40. The watcher is
            // registered only in Twitter mode.
            tvCharsLeft.setText(String.valueOf(140 - etMessage.getText().toString().length()));
        }

        @Override
        public void afterTextChanged(Editable s) {}
    };

    /**
     * AsyncTwitter calls these methods from its own thread, which is why the toast and dismiss go
     * through runOnUiThread. The progress dialog closes before the isAdded check.
     */
    private final TwitterListener twitterListener = new TwitterAdapter() {
        @Override
        public void updatedStatus(final Status status) {
            progressDialog.dismiss();
            if(!isAdded()) {
                return;
            }

            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    ToastHelper.makeSuccess(getActivity().getApplicationContext(),
                            String.format(getString(R.string.toast_shared), getString(R.string.social_twitter)),
                            Toast.LENGTH_LONG
                    ).show();
                    dismiss();
                }
            });
        }

        @Override
        public void onException(final TwitterException ex, final TwitterMethod method) {
            // Failures of other Twitter calls are ignored. A failed status update still closes the
            // composer after its toast, unlike Facebook errors, which leave it open.
            if(method == TwitterMethod.UPDATE_STATUS) {
                progressDialog.dismiss();
                if(!isAdded()) {
                    return;
                }

                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        ToastHelper.makeText(getActivity().getApplicationContext(),
                                ex.getErrorMessage(),
                                Toast.LENGTH_LONG
                        ).show();
                        dismiss();
                    }
                });
            }
        }
    };

    /**
     * Login outcomes are ignored here. Registered last, it receives the result of the login a
     * refused post asks for.
     */
    private final FacebookCallback<LoginResult> facebookLoginCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onError(FacebookException error) {

        }
    };

    private void shareToFacebook() {
        // The message is the text as edited, not the prefill, and the link goes as a separate
        // parameter.
        Bundle params = new Bundle();
        params.putString("message", etMessage.getText().toString());
        params.putString("link", share.getContentUrl());

        // Posts to the user's feed with the current access token. executeAsync returns at once,
        // and onFacebookResponse receives the result.
        new GraphRequest(AccessToken.getCurrentAccessToken(),
                "v2.10/me/feed",
                params,
                HttpMethod.POST,
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        onFacebookResponse(response);
                    }
                }
        ).executeAsync();
    }

    /**
     * The link shown under the message follows the typed text, as Facebook gets both.
     */
    private void shareToTwitter() {
        // With a content URL u, the tweet is the text followed by " u"; with no URL nothing is
        // appended.
        String link = TextUtils.isEmpty(share.getContentUrl()) ? "" : " " + share.getContentUrl();
        twitter.addListener(twitterListener);
        twitter.updateStatus(etMessage.getText().toString() + link);
    }

    @OnClick(R.id.btnSend)
    public void onClickSend() {
        // The progress dialog stays up until a reply handler dismisses it.
        progressDialog.show();

        // Any share that is not for Twitter goes to Facebook.
        if (!share.isTwitter()) {
            shareToFacebook();
        }
        else {
            shareToTwitter();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_share_composer, container, false);
        ButterKnife.bind(this, rootView);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // handleActivityResult needs callbackManager to pass login results on to
        // facebookLoginCallback.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, facebookLoginCallback);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is shown embedded rather than as a dialog.
        if(getDialog() == null)
            return;

        // Stretches the dialog window to fill the screen in both directions.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        twitter = TwitterSessionUtils.getInstance().getAsyncTwitter();

        // Reads back the JSON that newInstance wrote.
        share = new Gson().fromJson(getArguments().getString("share_composer"), Share.class);
        progressDialog = AlertDialogs.showProgressRes(getActivity(), R.string.loading_sharing);

        String socialName = (!share.isTwitter()) ? "Facebook" : "Twitter";
        String employeeName = share.getEmployeeName();
        String message = share.getMessage();

        tvUserFullName.setText(share.getUserName());
        tvSocialName.setText(socialName);

        // The prefill needs both parts, so with either one empty the field starts blank. For
        // example, "Ana" and "Need help" give "Ana: Need help".
        if(!TextUtils.isEmpty(employeeName) && !TextUtils.isEmpty(message)) {
            String defaultMessage = String.format("%1$s: %2$s", employeeName, message);
            if (share.isTwitter()) {
                // The trim happens here because the 140-character filter is installed further
                // down, after this setText. A 150-character prefill keeps its first 140
                // characters, and the counter starts at 0.
                if(defaultMessage.length() > 140) {
                    defaultMessage = defaultMessage.substring(0, 140);
                }
            }

            etMessage.setText(defaultMessage);
        }

        // Without a link, the separator and the link text are hidden.
        if(!TextUtils.isEmpty(share.getContentUrl())) {
            tvLink.setText(share.getContentUrl());
        }
        else {
            mSeparator.setVisibility(View.GONE);
            tvLink.setVisibility(View.GONE);
        }

        String avatarUrl;
        if (!share.isTwitter()) {
            avatarUrl = AccountUtils.getFacebookAvatarUrl(getActivity());
        }
        else {
            avatarUrl = AccountUtils.getTwitterAvatarUrl(getActivity());
            // Twitter mode always hides the separator, even when a link is shown.
            mSeparator.setVisibility(View.GONE);

            tvCharsLeft.setVisibility(View.VISIBLE);
            tvCharsLeft.setText(String.valueOf(140 - etMessage.getText().toString().length()));
            // The filter caps typed and pasted text at 140 characters. The link that
            // shareToTwitter appends is not counted.
            etMessage.setFilters(new InputFilter[]{new InputFilter.LengthFilter(140)});
            etMessage.addTextChangedListener(charCounterWatcher);
        }

        // The placeholder and the error image are both the no-photo image, so a failed avatar load
        // still shows it.
        RequestCreator picasso = Picasso.get().load(avatarUrl);
        picasso.placeholder(R.drawable.ic_no_photo);
        picasso.error(R.drawable.ic_no_photo);
        picasso.fit();
        picasso.centerCrop();
        picasso.into(civAvatar);
    }

    // Only shows the dialog if none with the same tag is already added
    @Override
    public void show(FragmentManager manager, String tag) {
        Fragment existingDialog = manager.findFragmentByTag(tag);
        if(existingDialog == null)
            super.show(manager, tag);
    }

    /**
     * STYLE_NO_FRAME together with the full-screen layout from onStart makes the composer fill the
     * screen. The argument key must match the read in onViewCreated.
     */
    public static ShareComposerDialogFragment newInstance(Share share) {
        ShareComposerDialogFragment f = new ShareComposerDialogFragment();

        Bundle args = new Bundle();
        args.putString("share_composer", new Gson().toJson(share));

        f.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AssistDialog);
        f.setArguments(args);
        return f;
    }

    /**
     * Progress is closed before the isAdded check so it ends even when detached. An error whose
     * getRequestStatusCode() is 403 (the token lacks the publish permission) asks for that
     * permission again instead of showing a message. The composer closes only when the response
     * JSON has an "id". Otherwise it stays open silently.
     */
    private void onFacebookResponse(GraphResponse response) {
        progressDialog.dismiss();
        if(!isAdded()) {
            return;
        }

        if (response.getError() != null) {
            if (response.getError().getRequestStatusCode() == 403) {
                AppCacheCleaner.requestFacebookLogin(getActivity());
            }
            else {
                // Any error other than 403 shows the Graph error message and leaves the composer
                // open for another try.
                ToastHelper.makeText(getActivity().getApplicationContext(),
                        response.getError().getErrorMessage(),
                        Toast.LENGTH_LONG
                ).show();
            }
        }
        else {
            JSONObject graphResponse = response.getJSONObject();
            if(graphResponse != null) {
                if (graphResponse.has("id")) {
                    ToastHelper.makeSuccess(getActivity().getApplicationContext(),
                            String.format(getString(R.string.toast_shared), getString(R.string.social_facebook)),
                            Toast.LENGTH_LONG
                    ).show();
                    dismiss();
                }
            }
        }
    }

    /**
     * callbackManager exists only after onCreateView.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
