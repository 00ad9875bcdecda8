/*
 * Drives a sign-up screen: initContent gets the API client, builds the views and starts loading
 * the company list into a spinner, and a register tap checks the form locally before posting the
 * entered details. Loading companies and registering each run as an enqueued request whose
 * callback updates the views. The loadingCompanies flag keeps a second company request from
 * starting while one is pending. The spinner listener records the chosen company name, which
 * validateForm requires and submitRegistration sends, and the register button stays unclickable
 * from submission until the reply is handled.
 */
package com.peldania.assist.activities;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.peldania.assist.R;
import com.peldania.assist.adapters.CompanySpinnerAdapter;
import com.peldania.assist.dialogs.AlertDialogs;
import com.peldania.assist.http.models.base.BaseAPI;
import com.peldania.assist.http.models.base.ListWrapper;
import com.peldania.assist.http.models.base.Wrapper;
import com.peldania.assist.http.models.request.Ids;
import com.peldania.assist.http.models.request.VerifyAccount;
import com.peldania.assist.http.models.response.Company;
import com.peldania.assist.network.ApiClient;
import com.peldania.assist.network.NetworkCallback;
import com.peldania.assist.network.api.ApiService;
import com.peldania.assist.utils.MiscUtils;
import com.peldania.assist.utils.UiUtils;
import com.peldania.assist.widgets.CaptchaView;
import com.peldania.assist.widgets.ToastHelper;

import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One onClick serves the back, load-row, captcha-refresh and register views by switching on the
 * view id.
 */
public class RegistrationActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rlRegistration) View rlRegistration;
    @BindView(R.id.abBack) View abBack;
    @BindView(R.id.etUserName) EditText etUserName;
    @BindView(R.id.etCompany) EditText etCompany;
    @BindView(R.id.spnCompany) Spinner spnCompanies;
    @BindView(R.id.loadCompany) View mLoadCompany;
    @BindView(R.id.tvCompanyHint) TextView tvCompanyHint;
    @BindView(R.id.progressBar) ProgressBar mProgressBar;
    @BindView(R.id.etEmail) EditText etEmail;
    @BindView(R.id.etMobileNo) EditText etMobileNo;
    @BindView(R.id.etCaptcha) EditText etCaptcha;
    @BindView(R.id.ivCaptcha) CaptchaView ivCaptcha;
    @BindView(R.id.ivRefresh) View ivRefresh;
    @BindView(R.id.btnRegister) Button btnRegister;

    private ApiService apiService;
    /**
     * Passed to the adapter in initViews and afterwards only cleared and refilled, never
     * reassigned, so every reload reuses the same list object.
     */
    private List<Company> companies = new ArrayList<>();
    private CompanySpinnerAdapter companyAdapter;
    /**
     * Last position reported by the spinner listener; its start value 0 is the selection applied
     * in initViews.
     */
    private int selectedPosition = 0;
    /**
     * Name of the chosen company, or null until the spinner listener reports a selection;
     * validateForm rejects the form while it is null.
     */
    private String selectedCompany;
    private SweetAlertDialog progressDialog;
    /**
     * True from the start of loadCompanies until either callback runs; both retry paths check it
     * so only one company request is in flight.
     */
    private boolean loadingCompanies;

    @Override protected int getLayoutId() {
        return R.layout.activity_registration;
    }

    @Override protected void initContent() {
        apiService = ApiClient.getInstance().getApi();
        // The dialog is created once here and reused: submitRegistration shows it for each
        // submission, and every callback branch dismisses it.
        progressDialog = AlertDialogs.showProgress(this, "Verifying...");
        initViews();
        loadCompanies();
        // onBeforeSetup runs only when checkPlayServices returns true; the views and the company
        // load above are set up either way.
        if (MiscUtils.checkPlayServices(this)) {
            onBeforeSetup();
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.abBack:
                finish();
                break;
            case R.id.loadCompany:
                // A tap on the load row while a request is pending does nothing.
                if (!loadingCompanies) {
                    loadCompanies();
                }
                break;
            case R.id.ivRefresh:
                // Draws a new captcha; the typed answer is compared against getAnswer, so any
                // earlier input no longer matches.
                ivCaptcha.getValidataAndSetImage();
                break;
            case R.id.btnRegister:
                // Both the isClickAllowed check and validation must pass before the button is
                // disabled and the request goes out.
                if (UiUtils.isClickAllowed()) {
                    if (validateForm()) {
                        // Every reply re-enables it.
                        btnRegister.setClickable(false);
                        submitRegistration();
                    }
                }
                break;
        }
    }

    /**
     * Puts the company area into its loading state before enqueuing: spinner hidden, hint row and
     * progress bar shown.
     */
    private void loadCompanies() {
        loadingCompanies = true;
        spnCompanies.setVisibility(View.GONE);
        mLoadCompany.setVisibility(View.VISIBLE);
        tvCompanyHint.setText(getString(R.string.hint_register_load_companies));
        mProgressBar.setVisibility(View.VISIBLE);
        apiService.getCompanies().enqueue(new NetworkCallback<ListWrapper<Company>>() {

            @Override public void onSuccess(Call<ListWrapper<Company>> call, Response<ListWrapper<Company>> response) {
                loadingCompanies = false;
                // The list is cleared on every response, including the branch where isSuccessful()
                // is false, so an earlier result never survives a reload.
                companies.clear();
                // On a successful HTTP reply the spinner replaces the hint row even when the body
                // is null or the list is empty.
                if (response.isSuccessful()) {
                    spnCompanies.setVisibility(View.VISIBLE);
                    mLoadCompany.setVisibility(View.GONE);
                    ListWrapper<Company> wrapper = response.body();
                    if (wrapper != null) {
                        List<Company> list = wrapper.getData();
                        // Only a non-empty list enables the spinner and is sorted by name with
                        // String.compareTo, which is case-sensitive, so "Zeta" sorts before
                        // "alpha".
                        if (list != null && !list.isEmpty()) {
                            spnCompanies.setEnabled(true);
                            Collections.sort(list, new Comparator<Company>() {
                                @Override
                                public int compare(Company o1, Company o2) {
                                    return o1.getName().compareTo(o2.getName());
                                }
                            });
                        }
                        // An empty list is still copied and the adapter notified, which leaves an
                        // empty spinner.
                        if (list != null) {
                            companies.addAll(list);
                        }
                        companyAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A non-successful HTTP reply keeps the hint row visible with the empty-list
                    // text and hides the progress bar, so tapping the row can retry.
                    tvCompanyHint.setText(getString(R.string.empty_company_list));
                    mLoadCompany.setVisibility(View.VISIBLE);
                    mProgressBar.setVisibility(View.GONE);
                }
            }

            // A failed request shows the error hint and hides the spinner. It also opens a dialog
            // with the throwable's message and a retry button.
            @Override public void onError(Call<ListWrapper<Company>> call, Throwable t) {
                loadingCompanies = false;
                tvCompanyHint.setText(getString(R.string.hint_register_error_companies));
                mLoadCompany.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                spnCompanies.setVisibility(View.GONE);
                showCompanyLoadError(t.getLocalizedMessage());
            }
        });
    }

    private void initViews() {
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat on, the root is padded at the top by getStatusBarHeight, so the content
            // starts below the status bar.
            rlRegistration.setPadding(0, getStatusBarHeight(), 0, 0);
        }
        // The load row stays hidden until loadCompanies shows it; initContent calls initViews
        // first, so the adapter is in place before loadCompanies notifies it.
        mLoadCompany.setVisibility(View.GONE);
        abBack.setOnClickListener(this);
        mLoadCompany.setOnClickListener(this);
        ivRefresh.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        companyAdapter = new CompanySpinnerAdapter(R.layout.row_spinner, companies);
        spnCompanies.setAdapter(companyAdapter);
        // false asks for no animation when the initial selection is applied.
        spnCompanies.setSelection(selectedPosition, false);
        spnCompanies.setOnItemSelectedListener(companySelectedListener);
    }

    private void submitRegistration() {
        // The raw, untrimmed field text is sent together with the company name; the captcha answer
        // is only checked locally and is not sent.
        VerifyAccount account = new VerifyAccount(etUserName.getText().toString(), selectedCompany, etEmail.getText().toString(),
                etMobileNo.getText().toString());
        progressDialog.show();
        apiService.verifyAccount(account).enqueue(new NetworkCallback<Wrapper<Ids>>() {
            @Override public void onSuccess(Call<Wrapper<Ids>> call, Response<Wrapper<Ids>> response) {
                // Only a successful HTTP reply reads the body. isSuccess then picks the success
                // dialog, whose confirm closes this screen, or the error dialog, whose confirm
                // only dismisses it so the user can edit and retry.
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    BaseAPI api = response.body();
                    // A null body dismisses the progress dialog and re-enables the button without
                    // showing any message.
                    if (api != null) {
                        final SweetAlertDialog dialog;
                        String message = api.getSystem().getMessage();
                        if (api.isSuccess()) {
                            dialog = AlertDialogs.showSuccess(RegistrationActivity.this, getString(R.string.header_registration), message);
                            dialog.setConfirmClickListener((new SweetAlertDialog.OnSweetClickListener() {
                                @Override public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    dialog.dismiss();
                                    finish();
                                }
                            }));
                            dialog.show();
                        } else {
                            dialog = AlertDialogs.showErrorWithView(RegistrationActivity.this, getString(R.string.header_registration), message);
                            dialog.setConfirmClickListener((new SweetAlertDialog.OnSweetClickListener() {
                                @Override public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    dialog.dismiss();
                                }
                            }));
                            dialog.show();

                        }
                    }
                    btnRegister.setClickable(true);
                } else {
                    // A non-2xx status shows the HTTP reason phrase taken from response.message().
                    progressDialog.dismiss();
                    AlertDialogs.showInfo(RegistrationActivity.this, getString(R.string.header_registration), response.message()).show();
                    btnRegister.setClickable(true);
                }
            }

            @Override public void onError(Call<Wrapper<Ids>> call, Throwable t) {
                progressDialog.dismiss();
                AlertDialogs.showInfo(RegistrationActivity.this, getString(R.string.header_registration), t.getLocalizedMessage()).show();
                btnRegister.setClickable(true);
            }
        });
    }

    /**
     * Runs every check without stopping at the first failure, so each invalid field gets its own
     * error at once; returns true only if none failed.
     */
    private boolean validateForm() {
        boolean hasInvalidField = false;

        // at least one of email or mobile is required
        if (TextUtils.isEmpty(etEmail.getText().toString().trim()) && TextUtils.isEmpty(etMobileNo.getText().toString().trim())) {
            // Blank means empty after trimming, so two fields holding only spaces count as
            // missing; the error is placed on etEmail only.
            hasInvalidField = true;
            etEmail.setError(getString(R.string.et_error_email_or_mobile));
        }

        // This loop does not trim, so an email of only spaces passes the emptiness test, fails
        // isValidEmail and gets the invalid-email error instead.
        for (EditText field : new EditText[] { etUserName, etEmail, etMobileNo, etCaptcha }) {
            String input = field.getText().toString();
            if (TextUtils.isEmpty(input)) {
                // an empty email or mobile is handled by the check above
                if (field.equals(etEmail) || field.equals(etMobileNo)) {
                    continue;
                }
                hasInvalidField = true;
                // An empty captcha gets this error here, and the captcha check below then replaces
                // it.
                field.setError(getString(R.string.required_field));
            } else {
                if (field.equals(etEmail) && !isValidEmail(input)) {
                    hasInvalidField = true;
                    field.setError(getString(R.string.et_error_invalid_email));
                } else if (field.equals(etMobileNo) && !isValidMobile(input)) {
                    hasInvalidField = true;
                    field.setError(getString(R.string.et_error_invalid_mobile_no));
                }
            }
        }

        // validate selected company
        if (selectedCompany == null) {
            hasInvalidField = true;
            ToastHelper.makeText(this, R.string.required_company, Toast.LENGTH_SHORT).show();
        }

        String answer = etCaptcha.getText().toString();

        // A wrong or empty answer also draws a new captcha, so the user must read and type the new
        // one; for an empty answer the error is set and the image refreshed.
        if (answer.isEmpty() || !answer.equals(ivCaptcha.getAnswer())) {
            hasInvalidField = true;
            etCaptcha.setError(getString(R.string.et_error_invalid_captcha));
            ivCaptcha.getValidataAndSetImage();
        }

        return !hasInvalidField;

    }

    /**
     * Stores the position and the name; each spinner item is cast to Company, so getItemAtPosition
     * must return Company objects or the cast throws.
     */
    private final AdapterView.OnItemSelectedListener companySelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            selectedPosition = position;
            Company company = (Company) parent.getItemAtPosition(position);
            selectedCompany = company.getName();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Builds an info dialog whose confirm button retries loadCompanies unless a load is already
     * running, and whose cancel button just cancels the dialog.
     */
    private void showCompanyLoadError(String message) {
        final SweetAlertDialog companyDialog =
                AlertDialogs.showInfo(this, getString(R.string.dialog_title_companies), message);
        companyDialog.setConfirmText(getString(R.string.retry));
        companyDialog.setCancelText(getString(R.string.dialog_cancel));
        companyDialog.setConfirmClickListener((new SweetAlertDialog.OnSweetClickListener() {
            @Override public void onClick(SweetAlertDialog sweetAlertDialog) {
                if (!loadingCompanies) {
                    loadCompanies();
                }
                companyDialog.dismiss();
            }

        }));
        companyDialog.setCancelClickListener((new SweetAlertDialog.OnSweetClickListener() {
            @Override public void onClick(SweetAlertDialog sweetAlertDialog) {
                companyDialog.cancel();
            }

        }));
        // Skips showing the dialog when the activity is finishing, since the failure callback can
        // arrive after the screen has been closed.
        if (!isFinishing()) {
            companyDialog.show();
        }
    }

    private boolean isValidEmail(String email) {
        String regex =
                "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        // The pattern is compiled again on every call.
        Matcher matcher = Pattern.compile(regex).matcher(email);
        return matcher.matches();
    }

    private boolean isValidMobile(String mobile) {
        // Only the prefix and the length are tested: "09123456789" (11 characters) passes,
        // "9123456789" (10) fails.
        return mobile.startsWith("09") && mobile.length() == 11;
    }
}
