/*
 * Sets a new password in one of two modes, chosen by the is_newly_registration extra. In
 * registration mode the temporary password comes from the extras and its field is hidden. Submit
 * then calls finalizeRegistration, which on success stores the passed session JSON and opens the
 * dashboard. Otherwise the user types the temporary password and the session is marked as using
 * one; submit calls changePassword, which on success returns to login. Both paths run
 * hasInvalidFields first and share one loading dialog.
 */
package com.peldania.assist.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.peldania.assist.R;
import com.peldania.assist.activities.dashboard.DashboardActivity;
import com.peldania.assist.activities.login.LoginFormActivity;
import com.peldania.assist.dialogs.AlertDialogs;
import com.peldania.assist.http.models.base.BaseAPI;
import com.peldania.assist.http.models.request.ChangePass;
import com.peldania.assist.http.models.request.Registration;
import com.peldania.assist.network.ApiClient;
import com.peldania.assist.network.NetworkCallback;
import com.peldania.assist.network.api.ApiService;
import com.peldania.assist.utils.SessionManager;
import com.peldania.assist.utils.UiUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Changing/Setting of Temporary/New Password.
 */

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Checked only on the new-password field: a 5-character entry gets the too-short error, while
	 * 6 characters pass.
	 */
	private static final Integer MIN_PASSWORD_LENGTH = 6;

	@BindView(R.id.abBack)
	View abBack;
	@BindView(R.id.tvHeaderName)
	TextView tvHeaderName;
	@BindView(R.id.etTempPassword)
	EditText etTempPassword;
	@BindView(R.id.etNewPassword)
	EditText etNewPassword;
	@BindView(R.id.etConfirmPassword)
	EditText etConfirmPassword;
	@BindView(R.id.btnSubmit)
	Button btnSubmit;

	private String header;
	private String buttonText;
	private Integer userId;

	private boolean isNewRegistration;

	private SweetAlertDialog verificationDialog;
	private SweetAlertDialog changePasswordDialog;
	private SweetAlertDialog loadingDialog;

	private ApiService api;
	/**
	 * Session JSON from the extras, saved into SessionManager only after registration succeeds.
	 */
	private String userSessionJson;
	private String tempPassword;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_verification;
	}

	/**
	 * Sends the temporary/old
	 * and new passwords. Response code 1 shows the server message and stays on the screen. Any
	 * other successful code clears the temporary-password flag and returns to login with
	 * CLEAR_TOP.
	 */
	private void changePassword() {
		String oldPass = etTempPassword.getText().toString();
		String newPass = etNewPassword.getText().toString();
		ChangePass changePass = new ChangePass(userId, oldPass, newPass);

		// Shown before the request and dismissed first in both onSuccess and onError.
		loadingDialog.show();
		api.updatePassword(changePass).enqueue(new NetworkCallback<BaseAPI>() {

			@Override
			public void onSuccess(Call<BaseAPI> call, Response<BaseAPI> response) {
				loadingDialog.dismiss();

				BaseAPI baseAPI = response.body();

				if (baseAPI != null) {
					// Read before the status check so the non-success branch can show the server's
					// message.
					String responseMessage = baseAPI.getSystem().getMessage();

					if (response.isSuccessful()) {

						if (response.body().getResponseCode() == 1) {
							AlertDialogs.showInfo(ChangePasswordActivity.this, header, response.body().getSystem().getMessage()).show();

						} else {
							changePasswordDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sweetAlertDialog) {
									changePasswordDialog.dismiss();
									SessionManager.getInstance(ChangePasswordActivity.this).setTemporaryPassword(false);
									Intent intent = new Intent(ChangePasswordActivity.this, LoginFormActivity.class);
									// CLEAR_TOP reuses a login screen already in the task and
									// closes the screens above it; finish then removes this one as
									// well.
									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(intent);
									finish();
								}
							});
							changePasswordDialog.show();
						}
					} else {
                            AlertDialogs.showInfo(ChangePasswordActivity.this, header, responseMessage).show();
                        }

				} else {
					AlertDialogs
							.showInfo(ChangePasswordActivity.this, header, "Error ID : ChangePasswordActivity.java; response.body() null (AssistError001)").show();

				}
			}

			@Override
			public void onError(Call<BaseAPI> call, Throwable throwable) {
				loadingDialog.dismiss();

				AlertDialogs.showInfo(ChangePasswordActivity.this, header, throwable.getLocalizedMessage()).show();
			}
		});
	}

	/**
	 * Fills the header
	 * and creates all dialogs up front. Outside registration, the session is flagged as using a
	 * temporary password and the email-sent notice is shown immediately.
	 */
	private void initViews() {

		tvHeaderName.setText(header);
		btnSubmit.setText(buttonText);

		abBack.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);

		// Dialogs are built once here and reused; the success dialogs get their confirm listener
		// only when a request succeeds.
		loadingDialog = AlertDialogs.showProgress(this, getString(R.string.loading_please_wait));
		verificationDialog = AlertDialogs.showSuccess(this, getString(R.string.header_verification), getString(R.string.dialog_message_registration));
		changePasswordDialog = AlertDialogs.showSuccess(this, getString(R.string.header_change_pass), getString(R.string.dialog_message_change_password));

		if (!isNewRegistration) {
			SessionManager.getInstance(this).setTemporaryPassword(true);
			AlertDialogs.showSuccessRes(this, R.string.header_forgot_pass, R.string.dialog_message_email_sent).show();
		} else {
			// The registration flow sends the temporary password from the extras, so this field is
			// neither shown nor required.
			etTempPassword.setVisibility(View.GONE);
		}
	}

	private boolean hasInvalidFields() {
		boolean withError = false;

		// The order only affects which errors appear. Every field is checked, and withError
		// collects any failure.
		EditText[] editTexts = {etTempPassword, etConfirmPassword, etNewPassword};

		for (EditText editText : editTexts) {

			String text = editText.getText().toString();

			if (TextUtils.isEmpty(text)) {

				// Skips the required error only for the temporary field in registration mode,
				// where that field is hidden.
				if (!editText.equals(etTempPassword) || !isNewRegistration) {
					editText.setError(getString(R.string.required_field));
					withError = true;

				}

			} else if (editText.equals(etNewPassword)) {

				//	PASSWORD VALIDATION : MIN PASS LENGTH
				if (text.length() < MIN_PASSWORD_LENGTH) {
					etNewPassword.setError(getString(R.string.et_error_password_too_short));
					withError = true;
				}
			}
		}

		String enteredNewPass = etNewPassword.getText().toString();
		String enteredConfirmPass = etConfirmPassword.getText().toString();

		//	NEW PASS VS. CONFIRM PASS
		if (!enteredNewPass.equals(enteredConfirmPass)) {
			etConfirmPassword.setError(getString(R.string.et_error_password_not_match));
			withError = true;

		} else {
			etConfirmPassword.setError(null);
		}
		return withError;
	}

	private void finalizeRegistration() {

		String password = etNewPassword.getText().toString();
		// The chosen password is sent both as the password and as its confirmation, after
		// hasInvalidFields has checked that they match.
		Registration registration = new Registration(userId, tempPassword, password, password);

		loadingDialog.show();
		api.finalizeRegistration(registration).enqueue(new NetworkCallback<BaseAPI>() {

			@Override
			public void onSuccess(Call<BaseAPI> call, Response<BaseAPI> response) {
				loadingDialog.dismiss();

				if (response.isSuccessful() && response.body() != null) {
					if (response.body().getResponseCode() == 1) {
						AlertDialogs
								.showInfo(ChangePasswordActivity.this, getString(R.string.header_verification), response.body().getSystem().getMessage()).show();

					} else {
						verificationDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sweetAlertDialog) {
								verificationDialog.dismiss();
								// The session is stored only after the user confirms the success
								// dialog, just before the dashboard opens.
								SessionManager.getInstance(getApplicationContext()).setSessionJson(userSessionJson);
								startActivity(new Intent(ChangePasswordActivity.this,
										DashboardActivity.class));
								ChangePasswordActivity.this.finish();
							}
						});
						verificationDialog.show();
					}
				} else {
					BaseAPI baseAPI = response.body();

					if (baseAPI != null) {
						String responseMessage = baseAPI.getSystem().getMessage();
						AlertDialogs
								.showInfo(ChangePasswordActivity.this, getString(R.string.header_verification), responseMessage).show();

					} else {
						// Shown when the call failed and the body is null, so no server message
						// exists.
						AlertDialogs
								.showInfo(ChangePasswordActivity.this, getString(R.string.header_verification), "Error ID : ChangePasswordActivity.java; response.body() null (AssistError002)").show();
					}

				}
			}

			@Override
			public void onError(Call<BaseAPI> call, Throwable throwable) {
				loadingDialog.dismiss();

				AlertDialogs.showInfo(ChangePasswordActivity.this, getString(R.string.header_verification), throwable.getLocalizedMessage()).show();

			}
		});
	}

	@Override
	protected void initContent() {

		api = ApiClient.getInstance().getApi();

		Bundle extras = getIntent().getExtras();

		if ((extras != null)) {

			// Bundle.getInt returns 0 when user_id is absent, the same value used when there are
			// no extras at all.
			userId = extras.getInt("user_id");
			header = extras.getString("header", getString(R.string.header_change_pass));
			buttonText = extras.getString("button", getString(R.string.forgot_pass_btn));
			isNewRegistration = extras.getBoolean("is_newly_registration", false);
			userSessionJson = extras.getString("user_session");
			// Defaults to an empty string when the key is missing; with no extras at all it stays
			// null.
			tempPassword = extras.getString("temp_password", "");

		} else {
			userId = 0;
			isNewRegistration = false;
		}

		initViews();
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();

		if (i == R.id.btnSubmit) {
			// Validation and the request run only when UiUtils.isClickAllowed permits; the mode
			// then picks which request is sent.
			if (UiUtils.isClickAllowed()) {
				if (!hasInvalidFields()) {
					if (isNewRegistration) {
						finalizeRegistration();

					} else {
						changePassword();
					}
				}
			}
		} else if (i == R.id.abBack) {
			finish();
		}
	}
}
