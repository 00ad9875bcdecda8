/*
 * Lets the signed-in user change their password. Three fields are checked locally, then the old
 * and new passwords go to the server along with the user's id from the session. One progress
 * dialog is created at start, shown for each request and dismissed in both callbacks. The server's
 * answer decides whether the screen stays open with a message or closes after a success dialog.
 */
package com.peldania.assist.activities;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.peldania.assist.R;
import com.peldania.assist.dialogs.AlertDialogs;
import com.peldania.assist.http.models.base.BaseAPI;
import com.peldania.assist.http.models.request.ChangePass;
import com.peldania.assist.network.ApiClient;
import com.peldania.assist.network.NetworkCallback;
import com.peldania.assist.network.api.ApiService;
import com.peldania.assist.utils.SessionManager;

import retrofit2.Call;
import retrofit2.Response;

public class SettingsChangePassActivity extends BaseActivity {

    /**
     * Smallest accepted length for a new password: "abc12" (5) is refused and "abc123" (6) passes.
     */
    private static final Integer MIN_PASSWORD_LENGTH = 6;

    @BindView(R.id.etOldPassword) EditText etOldPassword;
    @BindView(R.id.etNewPassword) EditText etNewPassword;
    @BindView(R.id.etConfirmPassword) EditText etConfirmPassword;

    private SweetAlertDialog progressDialog;

    private Integer userId;

    private ApiService api;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initContent() {
        setTitle(getString(R.string.header_change_pass));
        setActionBarButtons(false, true);

        api = ApiClient.getInstance().getApi();

        // The session holds the id as text; parseInt throws NumberFormatException if it is not a
        // decimal integer.
        userId = Integer.parseInt(SessionManager.getInstance(getApplicationContext()).getSession().getUserId());

        // Created once and reused for every submit.
        progressDialog = AlertDialogs.showProgressRes(this, R.string.loading_please_wait);

        ButterKnife.bind(this);

        setupBackButton();
    }

    @OnClick(R.id.btnSubmit)
    public void onClickSubmit() {
        // The request goes out only when every check passes.
        boolean hasError = hasInvalidFields();

        if (hasError == false) {
            changePassword();
        }
    }

    private void changePassword() {
        String oldPassword = etOldPassword.getText().toString();
        String newPassword = etNewPassword.getText().toString();

        progressDialog.show();

        ChangePass changePass = new ChangePass(userId, oldPassword, newPassword);

        api.updatePassword(changePass).enqueue(new NetworkCallback<BaseAPI>() {

            @Override
            public void onSuccess(Call<BaseAPI> call, Response<BaseAPI> response) {
                progressDialog.dismiss();

                // A 2xx reply with response code 1 shows the server's message and keeps the screen
                // open. Any other code shows the success dialog, whose confirm button closes this
                // screen. A non-2xx reply shows the HTTP status message.
                if (response.isSuccessful()) {
                    if (response.body().getResponseCode() == 1) {
                        AlertDialogs.showOkDialog(
                            SettingsChangePassActivity.this,
                            getString(R.string.header_change_pass),
                            response.body().getSystem().getMessage())
                                .show();
                    } else {
                        final SweetAlertDialog sweetAlertDialog = AlertDialogs.showSuccessRes(
                            SettingsChangePassActivity.this,
                            R.string.header_change_pass,
                            R.string.dialog_message_change_password);

                        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog dialog) {
                                sweetAlertDialog.dismiss();

                                finish();
                            }
                        });

                        sweetAlertDialog.show();
                    }
                } else {
                    AlertDialogs.showOkDialog(
                        SettingsChangePassActivity.this,
                        getString(R.string.header_change_pass),
                        response.message())
                            .show();
                }
            }

            @Override
            public void onError(Call<BaseAPI> call, Throwable t) {
                progressDialog.dismiss();

                // A network or conversion failure shows the throwable's message.
                AlertDialogs.showOkDialog(SettingsChangePassActivity.this, getString(R.string.header_change_pass), t.getLocalizedMessage()).show();
            }
        });
    }

    private void setupBackButton() {
        backButton.setOnClickListener(view -> finish());
    }

    /**
     * Checks every field instead of stopping at the first error, so each bad field gets its own
     * message. Only the new password has a length rule.
     */
    private boolean hasInvalidFields() {
        boolean hasError = false;

        for (EditText view: new EditText[]{ etOldPassword, etNewPassword, etConfirmPassword }) {
            String viewText = view.getText().toString();

            if (TextUtils.isEmpty(viewText)) {
                view.setError(getString(R.string.required_field));
                hasError = true;
            } else if (view.equals(etNewPassword)) {
                if (viewText.length() < MIN_PASSWORD_LENGTH) {
                    view.setError(getString(R.string.et_error_password_too_short));
                    hasError = true;
                }
            }
        }

        String newPassword = etNewPassword.getText().toString();
        String confirmPassword = etConfirmPassword.getText().toString();

        // Example: new "secret1" with confirm "secret2" marks the confirm field, while equal
        // values clear its error.
        if (confirmPassword.equals(newPassword) == false) {
            etConfirmPassword.setError(getString(R.string.et_error_password_not_match));
            hasError = true;
        } else {
            etConfirmPassword.setError(null);
        }

        return hasError;
    }
}
