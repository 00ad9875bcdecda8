/*
 * Drives a settings screen where three switches link or unlink Facebook, Twitter and Google
 * accounts, and a button opens the password screen. Data cached in AccountUtils sets the switches
 * before their listeners are attached. After that, each toggle either starts that network's
 * sign-in or clears its stored data. Results return by different paths: Facebook and Google
 * through onActivityResult, and Twitter through an AsyncTwitter listener after a WebView activity
 * hands back a verifier. Each path ends in an update*State method, which sets the name label and
 * the switch together.
 */
package com.peldania.assist.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.gson.Gson;
import com.peldania.assist.R;
import com.peldania.assist.http.models.response.Facebook;
import com.peldania.assist.utils.PlayServicesUtils;
import com.peldania.assist.utils.social.AccountUtils;
import com.peldania.assist.utils.social.AppCacheCleaner;
import com.peldania.assist.utils.social.TwitterSessionUtils;
import com.peldania.assist.widgets.CircleImageView;
import com.peldania.assist.widgets.CustomToast;

import org.json.JSONObject;

import twitter4j.AsyncTwitter;
import twitter4j.TwitterAdapter;
import twitter4j.TwitterException;
import twitter4j.TwitterListener;
import twitter4j.TwitterMethod;
import twitter4j.User;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * Serves as the connection-failure listener for the auto-managed GoogleApiClient and as the one
 * change listener for all three switches, which onCheckedChanged tells apart by view id.
 */
public class SettingsActivity extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = SettingsActivity.class.getSimpleName();
    // Request Code
    private static final int RC_GPLUS_SIGN_IN = 1000;
    /**
     * onActivityResult uses these codes to tell which sign-in returned: 1000 for the Google
     * sign-in intent and 1001 for the Twitter web page.
     */
    private static final int RC_TWITTER_LOGIN = 1001;

    @BindView(R.id.ivGPlus) CircleImageView civGPlus;
    @BindView(R.id.tvFacebookName) TextView tvFacebookName;
    @BindView(R.id.tvTwitterName) TextView tvTwitterName;
    @BindView(R.id.tvGooglePlusName) TextView tvGooglePlusName;
    @BindView(R.id.scFacebook) SwitchCompat scFacebook;
    @BindView(R.id.scTwitter) SwitchCompat scTwitter;
    @BindView(R.id.scGooglePlus) SwitchCompat scGooglePlus;

    /**
     * Takes Facebook login results forwarded from onActivityResult and passes them to
     * facebookCallback.
     */
    private CallbackManager callbackManager;
    /**
     * Shared client from TwitterSessionUtils; it is fetched again after a cancelled login.
     */
    private AsyncTwitter twitter;
    /**
     * Set in gotOAuthRequestToken and needed again when the verifier comes back, because the
     * access token is exchanged for both together.
     */
    private RequestToken requestToken;
    /**
     * Built only when Play services are available; used for silent sign-in, the sign-in intent and
     * sign-out.
     */
    private GoogleApiClient googleApiClient;
    /**
     * True while a silent sign-in result from onStart is handled, so restoring an existing session
     * shows no connected toast.
     */
    private boolean restoringSignIn = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void initContent() {
        setTitle(getString(R.string.header_options_settings));
        setActionBarButtons(false, true);

        // Must run before setupListeners, which reads and sets the bound switches and labels.
        ButterKnife.bind(this);

        setupListeners();
        initFacebookLogin();
        initTwitter();

        if (PlayServicesUtils.isAvailable(this)) {
            initGoogleApiClient();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // facebook callback manager
        callbackManager.onActivityResult(requestCode, resultCode, data);

        // The Facebook CallbackManager above receives every result and acts only on its own
        // request codes; the two codes checked here are this screen's.
        if (requestCode == RC_GPLUS_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleGoogleSignInResult(result);
        } else {
            if (requestCode == RC_TWITTER_LOGIN) {
                // A verifier is paired with the request token saved earlier, and the resulting
                // access token arrives in twitterListener.gotOAuthAccessToken.
                if (resultCode == Activity.RESULT_OK) { // twitter login authenticated
                    if (data != null && data.hasExtra("twitter_oauth_verifier")) {
                        String oauthVerifier = data.getStringExtra("twitter_oauth_verifier");
                        twitter.getOAuthAccessTokenAsync(requestToken, oauthVerifier);
                    }

                } else if (resultCode == Activity.RESULT_CANCELED) { // login cancelled
                    // Also reached when the OAuth page finishes without a verifier or the user
                    // backs out, since an unset result is RESULT_CANCELED. twitter is fetched
                    // again after resetInstance() so this screen does not keep the earlier instance.
                    TwitterSessionUtils.resetInstance();

                    twitter = TwitterSessionUtils.getInstance().getAsyncTwitter();

                    scTwitter.setChecked(false);
                }
            }
        }
    }

    /**
     * Runs for user toggles and for setChecked calls made after setupListeners; CompoundButton
     * fires it only when the state really changes. Turning a switch on starts that network's
     * sign-in, and turning it off clears stored data, signs out and hides the label.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            case R.id.scFacebook:
                if (isChecked) {
                    AppCacheCleaner.logIn(this);
                } else {
                    AccountUtils.clearFacebook(this);
                    AppCacheCleaner.logOut();

                    // The switch is already off here, so this call does not fire a second change
                    // event.
                    updateFacebookState(null, false);
                }
                break;
            case R.id.scTwitter:
                if (isChecked) {
                    // If a Twitter token is already stored, the switch just stays on. Otherwise
                    // the OAuth flow starts with a request token for the callback URL that
                    // ShareTwitterOAuthActivity watches for.
                    if (AccountUtils.getTwitterAccessToken(this) == null) {
                        twitter.addListener(twitterListener);
                        twitter.getOAuthRequestTokenAsync("oauth://assist/");
                    }
                } else {
                    AccountUtils.clearTwitter(this);
                    // Removes the token from the shared client as well as from storage.
                    twitter.setOAuthAccessToken(null);

                    updateTwitterState(null, false);
                }
                break;
            case R.id.scGooglePlus:
                if (isChecked) {
                    signInGooglePlus();
                } else {
                    AccountUtils.clearGooglePlus(this);
                    signOutGooglePlus();

                    updateGooglePlusState(null, false);
                }
                break;
        }
    }

    @OnClick(R.id.changePassword)
    public void onClickChangePassword() {
        Intent intent = new Intent(this, SettingsChangePassActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Releases the client that initGoogleApiClient registered with enableAutoManage.
        googleApiClient.stopAutoManage(this);

        // Set on check listener to null
        scFacebook.setOnCheckedChangeListener(null);
        scTwitter.setOnCheckedChangeListener(null);
        scGooglePlus.setOnCheckedChangeListener(null);

        super.onDestroy();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {}

    @Override
    public void onStart() {
        super.onStart();

        // In the first branch restoringSignIn is set before handling, so no toast. Results delivered
        // through the callback leave it false and do show the toast.
        OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(googleApiClient);
        if (opr.isDone()) {
            restoringSignIn = true;

            // If the user's cached credentials are valid, the OptionalPendingResult will be "done" immediately
            GoogleSignInResult signInResult = opr.get();
            handleGoogleSignInResult(signInResult);
        } else {
            opr.setResultCallback(result -> handleGoogleSignInResult(result));
        }
    }

    /**
     * When connected, shows the given text and checks the switch; otherwise it clears and hides
     * the label and unchecks the switch. Callers pass the display name. After setupListeners, a
     * change of switch state here also reaches onCheckedChanged.
     */
    private void updateGooglePlusState(String email, boolean isConnected) {
        tvGooglePlusName.setText(!isConnected ? "" : email);
        tvGooglePlusName.setVisibility(isConnected ? View.VISIBLE : View.GONE);
        scGooglePlus.setChecked(isConnected);
    }

    /**
     * Same label-and-switch update as updateGooglePlusState, for Facebook.
     */
    private void updateFacebookState(String facebookName, boolean isConnected) {
        tvFacebookName.setText(!isConnected ? "" : facebookName);
        tvFacebookName.setVisibility(isConnected ? View.VISIBLE : View.GONE);
        scFacebook.setChecked(isConnected);
    }

    /**
     * Same label-and-switch update as updateGooglePlusState, for Twitter.
     */
    private void updateTwitterState(String twitterName, boolean isConnected) {
        tvTwitterName.setText(!isConnected ? "" : twitterName);
        tvTwitterName.setVisibility(isConnected ? View.VISIBLE : View.GONE);
        scTwitter.setChecked(isConnected);
    }

    /**
     * A success with no account object still counts as connected and uses a placeholder name,
     * which is cached like a real one so restoreAccountStates can show it next time. A failure
     * only unchecks the switch and hides the label.
     */
    private void handleGoogleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            String personName;

            if (acct != null) {
                personName = acct.getDisplayName();
            } else {
                personName = "No display name";
            }

            updateGooglePlusState(personName, true);
            AccountUtils.saveGooglePlusName(this, personName);

            if (restoringSignIn == false) {
                CustomToast.makeStyledText(this, String.format(getString(R.string.toast_social_connected), getString(R.string.social_gplus)), Toast.LENGTH_LONG).show();
            }

            // This success path is the only place that clears the flag.
            restoringSignIn = false;
        } else {
            updateGooglePlusState(null, false);
        }
    }

    /**
     * Gson maps the Graph profile JSON onto the Facebook model. The name and picture.data.url may
     * each be missing, and a missing picture stores a null avatar URL.
     */
    private void handleFacebookProfile(JSONObject profile) {
        Facebook facebook = new Gson().fromJson(profile.toString(), Facebook.class);
        String personName = null;
        String avatarUrl = null;

        // The placeholder keeps the cached name non-empty, so restoreAccountStates will not
        // fetch the profile again.
        if (!TextUtils.isEmpty(facebook.getName())) {
            personName = facebook.getName();
        } else {
            personName = "No display name";
        }

        if (facebook.getPicture() != null) {
            Facebook.Picture.Data pictureData = facebook.getPicture().getData();

            avatarUrl = pictureData != null ? pictureData.url : null;
        }

        updateFacebookState(personName, true);
        AccountUtils.saveFacebookAvatarUrl(this, avatarUrl);
        AccountUtils.saveFacebookName(this, personName);
        CustomToast.makeStyledText(this, String.format(getString(R.string.toast_social_connected), getString(R.string.social_facebook)), Toast.LENGTH_LONG).show();
    }

    /**
     * Asynchronously asks the Graph "me" endpoint for id, name and picture with the current access
     * token. The reply is handled only when a JSON object comes back; otherwise nothing on screen
     * changes.
     */
    private void requestFacebookProfile() {
        GraphRequest request = GraphRequest.newMeRequest(com.facebook.AccessToken.getCurrentAccessToken(), (object, response) -> {
            if (object != null) {
                handleFacebookProfile(object);
            }
        });

        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,picture");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * The outcome returns to onActivityResult under RC_GPLUS_SIGN_IN.
     */
    private void signInGooglePlus() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        startActivityForResult(signInIntent, RC_GPLUS_SIGN_IN);
    }

    /**
     * Sets the starting switch states from local data only. Facebook needs a current SDK token and
     * fetches the profile if no name is cached, Twitter needs a stored access token, and Google
     * needs only a cached name, which silent sign-in in onStart then confirms or overturns. A
     * network with nothing stored keeps the layout's default state.
     */
    private void restoreAccountStates() {
        // update facebook
        if (com.facebook.AccessToken.getCurrentAccessToken() != null) {
            String userName = AccountUtils.getFacebookName(this);
            if (TextUtils.isEmpty(userName)) {
                requestFacebookProfile();
            } else {
                updateFacebookState(userName, true);
            }
        }

        // update twitter
        if (AccountUtils.getTwitterAccessToken(getApplicationContext()) != null) {
            updateTwitterState(AccountUtils.getTwitterScreenName(this), true);
        }

        // update google plus
        String dn = AccountUtils.getGooglePlusName(this);
        if (!TextUtils.isEmpty(dn)) {
            updateGooglePlusState(dn, true);
        }
    }

    /**
     * Once sign-out finishes, the callback unchecks the switch again whatever the status.
     */
    private void signOutGooglePlus() {
        Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
                updateGooglePlusState(null, false);
            }
        });
    }

    /**
     * Default sign-in options ask for the basic profile. enableAutoManage ties the connection to
     * this activity's lifecycle and reports failures to onConnectionFailed.
     */
    private void initGoogleApiClient() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build();

        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    private void initFacebookLogin() {
        callbackManager = CallbackManager.Factory.create();
        // LoginManager hands a login's result to the callback registered last: this one while
        // the screen is in front.
        LoginManager.getInstance().registerCallback(callbackManager, facebookCallback);
    }

    private void initTwitter() {
        twitter = TwitterSessionUtils.getInstance().getAsyncTwitter();
    }

    /**
     * restoreAccountStates runs before the switch listeners are attached, so setting the starting
     * states does not start any login or logout.
     */
    private void setupListeners() {
        backButton.setOnClickListener(view -> finish());

        restoreAccountStates();

        scFacebook.setOnCheckedChangeListener(this);
        scTwitter.setOnCheckedChangeListener(this);
        scGooglePlus.setOnCheckedChangeListener(this);
    }

    /**
     * A cancelled or failed login turns the switch back off. A successful one fetches the profile,
     * which fills in and caches the name and shows the toast.
     */
    private final FacebookCallback facebookCallback = new FacebookCallback<LoginResult>() {

        @Override
        public void onCancel() {
            scFacebook.setChecked(false);
        }

        @Override
        public void onSuccess(LoginResult loginResult) {
            requestFacebookProfile();
        }

        @Override
        public void onError(FacebookException error) {
            scFacebook.setChecked(false);
        }
    };

    /**
     * AsyncTwitter calls these on its own threads, in the order of the flow: request token, then
     * access token, then user details.
     */
    private final TwitterListener twitterListener = new TwitterAdapter() {
        @Override
        public void gotOAuthAccessToken(final AccessToken accessToken) {
            // The token is stored first. The user lookup follows, so gotUserDetail can save the
            // profile image URL.
            AccountUtils.saveTwitterAccessToken(SettingsActivity.this, accessToken);

            twitter.showUser(accessToken.getUserId());

            // UI changes go through runOnUiThread because this callback does not run on the main
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateTwitterState(accessToken.getScreenName(), true);
                    CustomToast.makeStyledText(SettingsActivity.this, String.format(getString(R.string.toast_social_connected), getString(R.string.social_twitter)), Toast.LENGTH_LONG).show();
                }
            });
        }

        @Override
        public void gotOAuthRequestToken(RequestToken token) {
            // Kept for onActivityResult, which pairs it with the returned verifier.
            requestToken = token;

            // The page opened here reports back to onActivityResult under RC_TWITTER_LOGIN.
            Intent authIntent = new Intent(SettingsActivity.this, ShareTwitterOAuthActivity.class);
            authIntent.putExtra("auth_url", requestToken.getAuthorizationURL());

            startActivityForResult(authIntent, RC_TWITTER_LOGIN);
        }

        @Override
        public void gotUserDetail(User user) {
            if (user != null) {
                AccountUtils.saveTwitterProfileImageUrl(SettingsActivity.this, user.getOriginalProfileImageURL());
            }
        }

        @Override
        public void onException(TwitterException te, TwitterMethod method) {
            if (method == TwitterMethod.OAUTH_REQUEST_TOKEN) {

            } else if (method == TwitterMethod.OAUTH_ACCESS_TOKEN) {

            }
        }
    };
}
