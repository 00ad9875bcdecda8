/*
 * Gathers stateless static helpers for Play services checks, phone and SMS intents, push-token
 * registration with the backend, required-field validation and dp-to-pixel conversion. Each method
 * takes the context or activity it needs, and none of them shares fields with another.
 */
package com.peldania.assist.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.EditText;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.peldania.assist.R;
import com.peldania.assist.network.ApiClient;
import com.peldania.assist.network.NetworkCallback;
import com.peldania.assist.network.api.ApiService;
import com.peldania.assist.http.models.base.Wrapper;
import com.peldania.assist.http.models.request.Gcm;

import retrofit2.Call;
import retrofit2.Response;

public class MiscUtils {

    /**
     * Returns true only when Play services report SUCCESS. For the four listed error codes it also
     * shows the platform error dialog, and cancelling that dialog finishes the activity. Any other
     * failure code returns false without a dialog.
     */
    public static boolean checkPlayServices(final Activity activity) {
        int playServiceCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity.getApplicationContext());
        if (playServiceCode != ConnectionResult.SUCCESS) {
            switch (playServiceCode) {
                case ConnectionResult.SERVICE_MISSING:
                case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                case ConnectionResult.SERVICE_DISABLED:
                case ConnectionResult.SERVICE_INVALID:
                    GoogleApiAvailability.getInstance().getErrorDialog(activity, playServiceCode,
                            0, new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    activity.finish();
                                }
                            }).show();
                    break;
            }
            return false;
        }
        return true;
    }

    /**
     * Places the call directly through ACTION_CALL. Without the CALL_PHONE grant it returns
     * silently, so the caller must get the permission first.
     */
    public static void callPhone(Context context, String phoneNo) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        final String phone = "tel:" + phoneNo;
        callIntent.setData(Uri.parse(phone));

        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        context.startActivity(callIntent);

    }

    /**
     * Sends the token and the session's user id to the backend asynchronously. Only a successful
     * response whose data flag is true stores gcm_sent_token_to_server in default preferences. Any
     * other response or a network error leaves that flag untouched.
     */
    public static void registerGcmToken(final Context context, String token) {
        ApiService apiService = ApiClient.getInstance().getApi();
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        final SessionManager sessionManager = SessionManager.getInstance(context.getApplicationContext());
        Gcm gcm = new Gcm();
        // Long.parseLong throws NumberFormatException when the stored user id is null or not
        // numeric, and this happens before any request is sent.
        gcm.setUserId(Long.parseLong(sessionManager.getSession().getUserId()));
        gcm.setOsType(2);
        gcm.setRegistrationId(token);
        apiService.registerDeviceKey(gcm)
                .enqueue(new NetworkCallback<Wrapper<Boolean>>() {
                    @Override
                    public void onSuccess(Call<Wrapper<Boolean>> call,
                                          Response<Wrapper<Boolean>> response) {

                        if (response.isSuccessful()) {
                            Wrapper<Boolean> wrapper = response.body();
                            if (wrapper != null) {
                                if (wrapper.getData()) {
                                    prefs.edit().putBoolean("gcm_sent_token_to_server", true).apply();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call<Wrapper<Boolean>> call, Throwable t) {
                    }
                });
    }

    /**
     * Fallback for openSmsConversation: an smsto URI with the number URI-encoded, so characters
     * such as "+" survive.
     */
    private static void openSmsApp(Context context, String phoneNo) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("smsto:" + Uri.encode(phoneNo)));
        context.startActivity(intent);
    }

    /**
     * Note the sense of the result: true means at least one field is empty after trimming, and
     * false means all are filled or no fields were given. The loop never stops early, so every
     * empty field gets the required-field error at once.
     */
    public static boolean validateRequiredFields(Context context, EditText[] editTexts){
        if (editTexts == null || editTexts.length == 0)
            return false;
        boolean hasError = false;

        for (EditText editText:editTexts) {
            String text = editText.getText().toString().trim();
            if (TextUtils.isEmpty(text)){
                editText.setError(context.getString(R.string.required_field));
                hasError = true;
            }
        }
        return  hasError;
    }

    public static int dpToPx(Context context, float dp){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Multiplies by the screen density and truncates: 16 dp at density 2.0 gives 32, and 10.5
        // dp at density 1.5 gives 15.75, which becomes 15.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);

    }

    /**
     * Tries the mms-sms view intent first, with the number and an empty body. If no activity
     * handles it, openSmsApp is used instead.
     */
    public static void openSmsConversation(Context context, String phoneNo){
        try {
            Intent smsIntent = new Intent(Intent.ACTION_VIEW);
            smsIntent.setType("vnd.android-dir/mms-sms");
            smsIntent.putExtra("address", phoneNo);
            smsIntent.putExtra("sms_body","");
            context.startActivity(smsIntent);
        } catch (ActivityNotFoundException e) {
            openSmsApp(context, phoneNo);
        }
    }
}
