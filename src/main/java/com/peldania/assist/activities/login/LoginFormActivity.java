/*
 * Runs the login screen. The sign-in button checks the two fields and may show a disclaimer first.
 * It then fetches the safe zone lists, stores them in Realm, and only after that posts the login
 * along with the screen size. A successful login opens the profile update for a result if the
 * server lists fields to update. Otherwise a newly registered user goes to change password, and
 * any other user has the session stored and goes to the dashboard. Permission checks go to
 * LoginPermissionPresenter, which calls back through the LoginView methods, and one progress
 * dialog spans both requests.
 */
package com.peldania.assist.activities.login;

import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.peldania.assist.R;
import com.peldania.assist.activities.BaseActivity;
import com.peldania.assist.activities.ChangePasswordActivity;
import com.peldania.assist.activities.ForgotPasswordActivity;
import com.peldania.assist.activities.dashboard.DashboardActivity;
import com.peldania.assist.activities.editprofile.ProfileUpdateActivity;
import com.peldania.assist.activities.login.terms_and_conditions.TermsAndConditionsActivity;
import com.peldania.assist.dialogs.AlertDialogs;
import com.peldania.assist.dialogs.RegisterDialogFragment;
import com.peldania.assist.http.models.base.Wrapper;
import com.peldania.assist.http.models.request.Login;
import com.peldania.assist.http.models.response.SafeZoneCategorySupply;
import com.peldania.assist.http.models.response.UserSession;
import com.peldania.assist.network.ApiClient;
import com.peldania.assist.network.NetworkCallback;
import com.peldania.assist.network.api.ApiService;
import com.peldania.assist.utils.MiscUtils;
import com.peldania.assist.utils.SessionManager;
import com.peldania.assist.utils.UiUtils;

import retrofit2.Call;
import retrofit2.Response;

import io.realm.Realm;

public class LoginFormActivity extends BaseActivity
        implements RegisterDialogFragment.OnSignInListener, View.OnClickListener, LoginView {

    @BindView(R.id.rlLogin) View rlLogin;
    @BindView(R.id.abBack) View abBack;
    @BindView(R.id.btnSignIn) Button btnSignIn;
    @BindView(R.id.etUserName) EditText etUsername;
    @BindView(R.id.tvRegister) TextView tvRegister;
    @BindView(R.id.etPassword) EditText etPassword;
    @BindView(R.id.tvForgotPass) TextView tvForgotPass;
    @BindView(R.id.textInputLayout) TextInputLayout textInputLayout;

    /**
     * Obtained in initContent from ApiClient and used for both the lists request and the login
     * request.
     */
    private ApiService apiService;
    /**
     * Receives the session in navigateAfterLogin, but only for users who are not newly registered.
     */
    private SessionManager sessionManager;
    /**
     * Built once in initViews, shown when loadSafeZoneData starts, and dismissed by whichever
     * callback ends the request chain or by onDestroy.
     */
    private SweetAlertDialog progressDialog;

    /**
     * Request code of the profile update; LoginPermissionPresenter hard-codes the same
     * 10001 for permission requests, so change both together.
     */
    private int profileUpdateRequestCode = 10001;
    /**
     * Set only after a successful login, kept across a recreation, and read again in
     * onActivityResult when profile update returns.
     */
    private UserSession userSession = null;

    /**
     * Created in initContent before checkPermissions first runs, because checkPermissions passes
     * the grant states to it.
     */
    private LoginPermissionContract permissionPresenter;

    private void clearFields() {
        etUsername.setText("");
        etPassword.setText("");
    }

    private void initViews() {
        abBack.setOnClickListener(this);
        btnSignIn.setOnClickListener(this);
        tvForgotPass.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        // Built here so that the dialog exists before any click can reach signIn and before
        // onDestroy dismisses it.
        progressDialog = AlertDialogs.showProgress(this, "Logging in...");
    }

    private void sendLogin() {
        // Both values are trimmed, so leading or trailing spaces typed into either field are never
        // sent.
        String userName = etUsername.getText().toString().trim();
        String userPassword = etPassword.getText().toString().trim();

        Login login = new Login(userName, userPassword);
        attachScreenSize(login);
        apiService.login(login).enqueue(new NetworkCallback<Wrapper<UserSession>>() {
            @Override
            public void onSuccess(Call<Wrapper<UserSession>> call, Response<Wrapper<UserSession>> response) {
                // Nothing is dismissed or shown once the activity has started finishing;
                // onDestroy dismisses the progress dialog.
                if (isFinishing()) return;
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    final Wrapper<UserSession> loginResponse = response.body();
                    if (loginResponse != null) {
                        if (loginResponse.isSuccess()) {
                            userSession = loginResponse.getData();

                            // An empty update list finishes login now; otherwise the session stays
                            // in the userSession field so that onActivityResult can finish the
                            // navigation once the profile update returns.
                            if (userSession.getNeedToUpdateList().length == 0)
                                navigateAfterLogin(userSession);
                            else
                                openProfileUpdate(userSession);


                        } else {
                            // Covers a response that parsed but reports failure, and shows the
                            // message the server put in its system block.
                            String msg = loginResponse.getSystem().getMessage();
                            AlertDialogs.showInfo(LoginFormActivity.this,
                                    getString(R.string.header_log_in), msg)
                                    .show();
                        }
                    } else {
                        // An HTTP success with no body lands here with a generic message.
                        AlertDialogs.showInfo(LoginFormActivity.this,
                                getString(R.string.header_log_in),
                                "There was an error, please try again later.")
                                .show();
                    }
                }else{
                    // A non-2xx status shows the HTTP status message from Retrofit.
                    AlertDialogs.showInfo(LoginFormActivity.this,
                            getString(R.string.header_log_in), response.message())
                            .show();
                }
            }

            @Override
            public void onError(Call<Wrapper<UserSession>> call, Throwable throwable) {
                // Transport failures such as no connection or a timeout show the throwable's
                // localized message.
                if (isFinishing()) return;
                progressDialog.dismiss();
                AlertDialogs.showInfo(LoginFormActivity.this,
                        getString(R.string.header_log_in), throwable.getLocalizedMessage())
                        .show();
            }
        });
    }

    private void signIn() {
        loadSafeZoneData();
    }

    // Stores the safe zone lists locally, then signs in.
    private void loadSafeZoneData(){
        progressDialog.show();
        apiService.getAllLists().enqueue(new NetworkCallback<Wrapper<SafeZoneCategorySupply>>() {
            @Override
            public void onSuccess(Call<Wrapper<SafeZoneCategorySupply>> call,
                                  Response<Wrapper<SafeZoneCategorySupply>> response) {
                if (response.isSuccessful()) {
                    final Wrapper<SafeZoneCategorySupply> safeZoneCategorySupplyWrapper = response.body();
                    if (safeZoneCategorySupplyWrapper != null) {
                        final SafeZoneCategorySupply safeZoneCategorySupply = safeZoneCategorySupplyWrapper.getData();
                        if (safeZoneCategorySupply != null) {
                            // executeTransaction runs synchronously, so all three lists are
                            // written by primary key before sendLogin starts; the instance is
                            // closed right after.
                            Realm realm = Realm.getDefaultInstance();
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    realm.copyToRealmOrUpdate(safeZoneCategorySupply.getSafeZoneCategories());
                                    realm.copyToRealmOrUpdate(safeZoneCategorySupply.getSafeZoneSupplies());
                                    realm.copyToRealmOrUpdate(safeZoneCategorySupply.getSafezoneCities());
                                }
                            });
                            realm.close();
                            // The progress dialog stays open here because the login callbacks
                            // dismiss it.
                            sendLogin();
                            // Returning here skips the dismissal below, which is meant only for
                            // the paths that stop the chain.
                            return;
                        }
                    }
                }
                // A failed status, a null body or null data all end here with the dialog closed
                // and no login sent.
                if (!isFinishing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onError(Call<Wrapper<SafeZoneCategorySupply>> call, Throwable throwable) {
                showToast(throwable.getMessage());
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    private void openChangePassword(UserSession userSession) {
        Intent changePassword = new Intent(LoginFormActivity.this, ChangePasswordActivity.class);
        // getUserId must hold a numeric string, because Integer.parseInt throws
        // NumberFormatException otherwise.
        changePassword.putExtra("user_id", Integer.parseInt(userSession.getUserId()));
        changePassword.putExtra("header", getString(R.string.header_verification));
        changePassword.putExtra("button", getString(R.string.register_button_confirm));
        changePassword.putExtra("user_session",
                new Gson().toJson(userSession));
        // The password is read before clearFields empties the form; with the order reversed, this
        // extra would be empty.
        changePassword.putExtra("temp_password",
                etPassword.getText().toString());
        changePassword.putExtra("is_newly_registration", true);
        startActivity(changePassword);
        clearFields();
    }

    @Override
    protected void initContent() {
        // On KitKat and later, the top padding equal to the status bar height keeps the layout
        // below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            rlLogin.setPadding(0, getStatusBarHeight(), 0, 0);
        }
        permissionPresenter = new LoginPermissionPresenter(this);
        apiService = ApiClient.getInstance().getApi();
        sessionManager = SessionManager.getInstance(getApplicationContext());
        initViews();

        // The permission check runs only when MiscUtils.checkPlayServices returns true.
        if (MiscUtils.checkPlayServices(this))
            checkPermissions(userSession);

        // Typing in the password field triggers onTextFieldChanged, which turns the visibility
        // toggle back on.
        etPassword.addTextChangedListener(new FieldTextWatcher(etPassword));
    }

    @Override
    protected void onDestroy() {
        progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onInitState(Bundle savedState) {
        // On a fresh start savedState is null and userSession stays null.
        if (savedState != null)
            userSession = new Gson().fromJson(savedState.getString("user_session"), UserSession.class);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Gson writes a null session as the text "null", and fromJson turns that back into null,
        // so a recreation before login restores null.
        outState.putString("user_session", new Gson().toJson(userSession));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Navigation continues only for RESULT_OK with request code 10001; a cancelled profile
        // update leaves the user on the form with the session unsaved.
        if (resultCode == RESULT_OK) {
            if (requestCode == profileUpdateRequestCode) {
                navigateAfterLogin(userSession);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.abBack:
                Intent intent = new Intent(LoginFormActivity.this, TermsAndConditionsActivity.class);
                startActivity(intent);
                // finish keeps this form off the back stack once the terms screen opens.
                finish();
                break;
            case R.id.btnSignIn:
                // The three actions below run only when UiUtils.isClickAllowed returns true.
                if (UiUtils.isClickAllowed()) {
                    // Sign-in proceeds only when validateRequiredFields returns false; otherwise
                    // the password visibility toggle is turned off.
                    if (!MiscUtils.validateRequiredFields(this,
                            new EditText[]{etUsername, etPassword}) ) {
                        // When isLoginDisclaimerShown is true, signIn waits for the user to
                        // confirm the disclaimer; when it is false, signIn starts at once.
                        if (SessionManager.getInstance(this).isLoginDisclaimerShown()) {
                            AlertDialogs.showErrorLongWithAction(this, getString(R.string.login_disclaimer_title),
                                    getString(R.string.login_disclaimer), "Cancel", "Okay",
                                    new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog dialog) {
                                            dialog.dismissWithAnimation();
                                            signIn();
                                        }
                                    }).show();
                        } else {
                            signIn();
                        }
                    } else {
                        textInputLayout.setPasswordVisibilityToggleEnabled(false);
                    }
                }
                break;
            case R.id.tvForgotPass:
                if (UiUtils.isClickAllowed()) {
                    Intent forgotPass = new Intent(LoginFormActivity.this, ForgotPasswordActivity.class);
                    startActivity(forgotPass);
                    clearFields();
                }
                break;
            case R.id.tvRegister:
                if (UiUtils.isClickAllowed()) {
                    RegisterDialogFragment registerDialogFragment = RegisterDialogFragment.newInstance();
                    registerDialogFragment.setSignInListener(this);
                    registerDialogFragment.show(getSupportFragmentManager(),"Alert Dialog Fragment");
                    clearFields();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results go to the presenter, which acts only on request code 10001.
        permissionPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void openProfileUpdate(UserSession userSession){
        String userId = userSession.getUserId();
        String token = userSession.getAccessToken();
        // Unlike openChangePassword, this passes user_id as the unparsed String.
        Intent profile_update = new Intent(this, ProfileUpdateActivity.class);

        profile_update.putExtra("user_id", userId);
        profile_update.putExtra("token", token);
        profile_update.putExtra("to_update",
                userSession.getNeedToUpdateList());
        profile_update.putExtra("from_force_update", true);
        startActivityForResult(profile_update, profileUpdateRequestCode);
    }

    private void navigateAfterLogin(UserSession userSession){
        // A newly registered session goes to change password without being stored; every other
        // session is stored before the dashboard opens and this screen finishes.
        if(!userSession.isNewlyRegistered()) {
            sessionManager.setSession(userSession);
            Intent dashboard = new Intent(LoginFormActivity.this, DashboardActivity.class);
            startActivity(dashboard);
            finish();
        }else{
            openChangePassword(userSession);
        }
    }

    @Override
    protected void onTextFieldChanged(EditText etText) {
        // Undoes the toggle removal that a failed validation makes in onClick.
        if (etText == etPassword) {
            textInputLayout.setPasswordVisibilityToggleEnabled(true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_form;
    }

    @Override
    public void onPermissionsReady(UserSession userSession) {
    }

    @Override
    public void checkPermissions(UserSession userSession) {
        // Each value is PERMISSION_GRANTED or PERMISSION_DENIED, and the six go out in the
        // parameter order that LoginPermissionContract declares.
        int READ_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
        int WRITE_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        int READ_PHONE_STATE = ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE");
        int ACCESS_COARSE_LOCATION = ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION");
        int ACCESS_FINE_LOCATION = ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION");
        int CALL_PHONE = ContextCompat.checkSelfPermission(this, "android.permission.CALL_PHONE");
        permissionPresenter.checkAndRequestPermissions(READ_EXTERNAL_STORAGE,
                WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE, ACCESS_COARSE_LOCATION,
                ACCESS_FINE_LOCATION, CALL_PHONE);
    }

    @Override
    public void askPermissions(String[] permissions, int requestCode) {
        // The request code is the one the presenter chose, so the result comes back through
        // onRequestPermissionsResult.
        requestPermissions(permissions, requestCode);
    }

    private void attachScreenSize(Login login){
        WindowManager window = getWindowManager();
        Point size = new Point();
        // getSize fills the Point with the display size in pixels; x becomes the width and y the
        // height.
        window.getDefaultDisplay().getSize(size);

        login.setScreenWidth(size.x);
        login.setScreenHeight(size.y);
    }

    @Override
    public void onSignInChanged(boolean registered) {
        if(registered) {
            AlertDialogs.showOkDialog(this, "Registration", "Your account has been created.").show();
        }
    }
}
