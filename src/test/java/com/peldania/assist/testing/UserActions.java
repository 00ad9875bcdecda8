/*
 * Acts as the user in screen tests. Taps first advance the main looper's clock past the app's
 * click throttle, and typing and error reading go through EditText. The dialog helpers read the
 * latest SweetAlertDialog that is still showing. The await methods pump the main looper through
 * TestServer.pumpUntil until a server answer shows up as a dialog or a started screen. signIn
 * stores a session from the API the way the login screen does.
 */
package com.peldania.assist.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.peldania.assist.R;
import com.peldania.assist.http.models.request.Login;
import com.peldania.assist.http.models.response.UserSession;
import com.peldania.assist.network.ApiClient;
import com.peldania.assist.utils.SessionManager;

import java.io.IOException;
import java.time.Duration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What a user does and sees: taps, typing, the dialog on top, the next screen. */
public final class UserActions {

    private UserActions() {
    }

    /** Taps after 2 s: UiUtils.isClickAllowed drops taps less than 1 s apart. */
    public static void tap(View view) {
        // Idling 2 s of looper time runs pending posts and moves the clock past the 1 s window, so
        // two taps in a row are both counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        view.performClick();
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        // getError is null when no error is set; otherwise the text is copied out so callers
        // compare Strings.
        return error == null ? null : error.toString();
    }

    /** The dialog shown last, or null. */
    public static SweetAlertDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog, or a dialog of another class, counts as none.
        return dialog instanceof SweetAlertDialog && dialog.isShowing() ? (SweetAlertDialog) dialog : null;
    }

    /** The text of the dialog shown last (its own view's, if it has one), or null. */
    public static String dialogText() {
        SweetAlertDialog dialog = dialog();
        if (dialog == null) return null;
        TextView primary = dialog.findViewById(R.id.tvPrimary);
        return primary != null ? primary.getText().toString() : dialog.getContentText();
    }

    /** Waits for the server's answer to show as a dialog with this text. */
    public static SweetAlertDialog awaitDialog(String text) {
        // Compares with text.equals, so a null dialogText keeps waiting until pumpUntil gives up
        // after 10 s.
        TestServer.pumpUntil(() -> text.equals(dialogText()));
        return dialog();
    }

    public static void confirm() {
        // Goes through tap, so the confirm button also waits out the click throttle. A dialog must
        // be showing when this is called.
        tap(dialog().getButton(SweetAlertDialog.BUTTON_CONFIRM));
    }

    /** The class of the next screen started from activity, or null. */
    public static String nextScreen(Activity activity) {
        // getNextStartedActivity removes the intent from the queue, so a second call returns the
        // next one or null.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Waits for activity to start its next screen (server answers arrive on the main looper). */
    public static Intent awaitNextScreen(Activity activity) {
        // Peeks while waiting so the intent stays queued, then takes it once it is there.
        TestServer.pumpUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Logs in through the app's ApiService and stores the session as the login screen does. */
    public static UserSession signIn(String username, String password) throws IOException {
        UserSession session = ApiClient.getInstance().getApi().login(new Login(username, password)).execute().body().getData();
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).setSession(session);
        return session;
    }
}
