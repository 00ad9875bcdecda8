/*
 * Screen that takes a mobile number or email and posts it to the password-reset endpoint.
 * initContent adds status-bar padding, takes the ApiService and calls initViews, which wires the
 * two click targets and builds the progress dialog. A send click must pass UiUtils.isClickAllowed
 * and the non-blank check before sendResetRequest enqueues the call. Its callbacks dismiss the
 * progress dialog and show an alert, and only the success alert's button closes the screen.
 */
package com.peldania.assist.activities;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.peldania.assist.R;
import com.peldania.assist.dialogs.AlertDialogs;
import com.peldania.assist.http.models.base.Wrapper;
import com.peldania.assist.http.models.request.ForgotPassword;
import com.peldania.assist.http.models.request.Ids;
import com.peldania.assist.network.ApiClient;
import com.peldania.assist.network.NetworkCallback;
import com.peldania.assist.network.api.ApiService;
import com.peldania.assist.utils.UiUtils;

import retrofit2.Call;
import retrofit2.Response;

public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The four view fields are filled by ForgotPasswordActivity_ViewBinding from the layout and
     * set back to null by its unbind, so they are usable only while bound.
     */
    @BindView(R.id.abBack)
    View abBack;
    @BindView(R.id.etMobileEmail)
    EditText etMobileEmail;
    @BindView(R.id.btnSendPassword)
    Button btnSendPassword;
    @BindView(R.id.llForgotPass)
    LinearLayout llForgotPass;

    private ApiService api;
    /**
     * Built once in initViews and reused for every send. sendResetRequest shows it, and either
     * callback or onDestroy dismisses it.
     */
    private SweetAlertDialog progressDialog;

    /**
     * Sends the reset request with the field text as typed, not trimmed. The progress dialog built
     * in initViews must already exist when this runs.
     */
    private void sendResetRequest() {
        progressDialog.show();

        ForgotPassword forgot = new ForgotPassword(etMobileEmail.getText().toString());
        Call<Wrapper<Ids>> call = api.forgotPassword(forgot);
        call.enqueue(new NetworkCallback<Wrapper<Ids>>() {

            @Override
            public void onSuccess(Call<Wrapper<Ids>> call, Response<Wrapper<Ids>> response) {
                // Nothing is dismissed or shown once the activity has started finishing; onDestroy
                // dismisses the progress dialog.
                if (isFinishing()) return;
                progressDialog.dismiss();

                // The body is checked before the HTTP status. When a body is present, the message
                // always comes from its system part, whatever the status or success flag.
                Wrapper<Ids> body = response.body();
                if (body != null) {
                    if (response.isSuccessful()) {
                        // isSuccess is the server's own flag inside a 2xx reply. It picks the
                        // closing success alert over a plain info alert.
                        if (body.isSuccess()) {
                            String msg = body.getSystem().getMessage();
                            AlertDialogs.showSuccessWithListener(ForgotPasswordActivity.this,getString(R.string.header_forgot_pass), msg, new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                    // Only this path closes the screen, after the user confirms.
                                    // The failure alerts leave the field filled in for another
                                    // try.
                                    finish();
                                }
                            }).show();
                        } else {
                            String msg = body.getSystem().getMessage();
                            AlertDialogs.showInfo(ForgotPasswordActivity.this, getString(R.string.header_forgot_pass), msg).show();
                        }
                    } else {
                        AlertDialogs.showInfo(ForgotPasswordActivity.this, getString(R.string.header_forgot_pass),body.getSystem().getMessage()).show();
                    }
                } else {
                    // Shows fixed error text when no body was parsed, so the user still gets an
                    // alert once the progress dialog is gone.
                    AlertDialogs.showInfo(ForgotPasswordActivity.this, getString(R.string.header_forgot_pass),
                            "Error ID : ForgotPasswordActivity.java; response.body() null (AssistError003)").show();
                }
            }

            @Override
            public void onError(Call<Wrapper<Ids>> call, Throwable throwable) {
                // Uses the same finishing guard as onSuccess. The throwable's localized message
                // becomes the alert text.
                if (!isFinishing()) {
                    progressDialog.dismiss();

                    AlertDialogs.showInfo(ForgotPasswordActivity.this, getString(R.string.header_forgot_pass), throwable.getLocalizedMessage()).show();
                }
            }
        });
    }

    private void initViews() {
        abBack.setOnClickListener(this);
        btnSendPassword.setOnClickListener(this);

        // Created here but shown only when sendResetRequest calls show on it.
        progressDialog = AlertDialogs.showProgress(this, "Sending...");
    }

    /**
     * Trims only for this check. Whitespace-only input fails and marks the field with the
     * required-field error, while valid input is still sent untrimmed.
     */
    private boolean isInputValid() {
        boolean isSuccess = true;
        String message = etMobileEmail.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            etMobileEmail.setError(getString(R.string.required_field));
            isSuccess = false;
        }

        return isSuccess;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgot_password;
    }

    @Override
    protected void initContent() {

        // On KitKat and later, the root layout is pushed down by getStatusBarHeight so its content
        // starts below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            llForgotPass.setPadding(0, getStatusBarHeight(), 0, 0);
        }

        // Must be set before a click can reach sendResetRequest.
        api = ApiClient.getInstance().getApi();

        initViews();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here means the dialog is not left showing when the activity goes away
        // mid-request. The callbacks skip their own dismiss once finishing has begun.
        progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.abBack:
                finish();
                break;

            case R.id.btnSendPassword:

                // The click check runs first, so a refused click does not validate or mark the
                // field at all.
                if(UiUtils.isClickAllowed())
                    if(isInputValid())
                        sendResetRequest();
                break;
        }
    }
}
