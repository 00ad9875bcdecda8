/*
 * Stores the signed-in user's session as JSON in default shared preferences, along with a few
 * login flags, through one process-wide instance. getSession parses the stored JSON with Gson and
 * wipes the stored session if parsing fails. setSession and setSessionJson write it back.
 * showTokenInvalidDialog shows an error dialog that cannot be cancelled. Its confirm button clears
 * the session and account state and sends the user to the login form.
 */
package com.peldania.assist.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.peldania.assist.R;
import com.peldania.assist.activities.login.LoginFormActivity;
import com.peldania.assist.dialogs.AlertDialogs;
import com.peldania.assist.http.models.response.UserSession;
import com.peldania.assist.model.RemoveFcmTokenEvent;
import com.peldania.assist.utils.social.AccountUtils;
import com.peldania.assist.utils.social.AppCacheCleaner;

import org.greenrobot.eventbus.EventBus;

public class SessionManager {
    private static SessionManager instance;
    private SharedPreferences prefs;
    private Gson gson;
    /**
     * Holds the most recent token dialog; the confirm listener dismisses it through this field.
     */
    private SweetAlertDialog dialog;

    private SessionManager(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        gson = new Gson();
    }

    public static synchronized SessionManager getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context rather than the caller's, so the singleton does not
            // hold an activity.
            instance = new SessionManager(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isLoginDisclaimerShown() {
        return prefs.getBoolean("login_disclaimer", false);
    }

    public void setLoginDisclaimer(boolean isShown) {
        prefs.edit().putBoolean("login_disclaimer", isShown).apply();
    }

    public boolean isTemporaryPassword() {
        return prefs.getBoolean("temporary_password", false);
    }

    public void setTemporaryPassword(boolean isTemporaryPassword) {
        prefs.edit().putBoolean("temporary_password", isTemporaryPassword).apply();
    }

    public UserSession getSession() {
        // The "{}" default makes a missing session parse to an empty UserSession with default
        // field values rather than fail.
        String sessionJson = prefs.getString("YWdjYXNzaXN0", "{}");
        try {
            return gson.fromJson(sessionJson, UserSession.class);
        } catch (Exception e) {
            // Malformed JSON removes the stored session and terms flag, and the caller gets a
            // fresh empty UserSession instead of an exception.
            clearSession();
            return new UserSession();
        }
    }

    /**
     * Also clears the terms-accepted flag, so terms must be accepted again. The disclaimer and
     * temporary-password flags are kept.
     */
    public void clearSession() {
        prefs.edit().remove("session").apply();
        prefs.edit().remove("YWdjYXNzaXN0").apply();
        prefs.edit().remove("session_pref_terms_and_conditions").apply();
    }

    public void setSession(UserSession session) {
        setSessionJson(gson.toJson(session));
    }

    public void setSessionJson(String sessionJson) {
        prefs.edit().putString("YWdjYXNzaXN0", sessionJson).apply();
    }

    public boolean isTermsAccepted() {
        return prefs.getBoolean("session_pref_terms_and_conditions", false);
    }

    public void setTermsAccepted(boolean isAccepted) {
        prefs.edit().putBoolean("session_pref_terms_and_conditions", isAccepted).apply();
    }

    public void showTokenInvalidDialog(final Activity activity) {
        dialog = AlertDialogs.showErrorWithView(activity,
                activity.getString(R.string.dialog_title_token_invalidate),
                activity.getString(R.string.dialog_message_token_invalidate));
        // With cancel off, confirming is the only way to leave the dialog.
        dialog.setCancelable(false);
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {

                dialog.dismiss();

                // Posted before clearSession runs, while the session is still stored.
                EventBus.getDefault().post(new RemoveFcmTokenEvent());

                clearSession();

                AccountUtils.logout(activity);
                AccountUtils.signOut(activity);
                AccountUtils.clearPreferences(activity);
                AppCacheCleaner.clear();

                // Stores the disclaimer flag as shown before the login form opens.
                setLoginDisclaimer(true);

                activity.startActivity(new Intent(activity, LoginFormActivity.class));
                // Finishing removes the current screen, so back does not return to it after
                // logout.
                activity.finish();
            }
        });
        if (dialog.isShowing()) {
            return;
        }
        dialog.show();
    }
}
