// Stand-in for Google Sign-In, a sign-in service: signs in only the account named by assist.google.account.
package com.google.android.gms.auth.api.signin;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * The Google account on the device is named by the system property {@code assist.google.account}: its value is
 * the account's display name (e.g. "Jane Doe"); unset or empty means no account, and every sign-in is
 * cancelled. No sign-in screen runs: getSignInIntent's Intent only marks the request (a test answers it, e.g.
 * with ShadowActivity.receiveResult, with any data), and getSignInResultFromIntent signs in the named account.
 * The signed-in account is kept in the app's shared preferences, so silentSignIn finds it until signOut.
 */
public class GoogleSignInApi {
    private static final String ACCOUNT = "account";

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        // Ignores data: the outcome rests only on the property, while the library reads the
        // sign-in result from the Intent.
        String name = deviceAccount();
        if (name.isEmpty()) {
            return new GoogleSignInResult(null, Status.RESULT_CANCELED);
        }
        // The result Intent carries no context; the account is stored for the running app.
        prefs(ActivityThread.currentApplication()).edit().putString(ACCOUNT, name).apply();
        return new GoogleSignInResult(new GoogleSignInAccount(name), Status.RESULT_SUCCESS);
    }

    public OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
        String name = prefs(client.getContext()).getString(ACCOUNT, "");
        boolean signedIn = !name.isEmpty() && name.equals(deviceAccount());
        // 4 is SIGN_IN_REQUIRED: the app must sign in interactively first.
        return new OptionalPendingResult<>(signedIn
                ? new GoogleSignInResult(new GoogleSignInAccount(name), Status.RESULT_SUCCESS)
                : new GoogleSignInResult(null, new Status(4, null)));
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        prefs(client.getContext()).edit().remove(ACCOUNT).apply();
        return new PendingResult<>(Status.RESULT_SUCCESS);
    }

    private static String deviceAccount() {
        return System.getProperty("assist.google.account", "").trim();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }
}
