// Stand-in for the Facebook SDK's LoginManager, the sign-in service: it signs in only the account named by assist.facebook.account.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

/**
 * The system property assist.facebook.account holds the display name of the one account that can
 * sign in (for example -Dassist.facebook.account="Jane Doe"); a login makes a new current
 * AccessToken for it, or cancels when the property is unset or empty. No login screen is shown:
 * the result goes on the main looper straight to the callback registered last (the screen in
 * front), and logins asked for before it is delivered (read, then publish permissions) make one.
 */
public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> callback;
    private int logins;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * callbackManager is ignored and the last callback replaces any earlier one. The SDK registers
     * the callback with that manager, which receives the login activity's result.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn();
    }

    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        logIn();
    }

    /**
     * Only clears the token; the SDK's also clears the current Profile.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    private void logIn() {
        int login = ++logins;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (login != logins) {
                return;
            }
            String account = System.getProperty("assist.facebook.account", "");
            if (account.isEmpty()) {
                if (callback != null) {
                    callback.onCancel();
                }
                return;
            }
            AccessToken token = new AccessToken(account);
            AccessToken.setCurrentAccessToken(token);
            if (callback != null) {
                callback.onSuccess(new LoginResult());
            }
        });
    }
}
