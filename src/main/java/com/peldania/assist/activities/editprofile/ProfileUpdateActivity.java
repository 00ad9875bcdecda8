/*
 * Lets an employee edit their own profile and submit the result: home address, email, mobile and
 * alternative numbers, blood type, and emergency-contact details. initContent takes the profile
 * from an intent extra or fetches it, then populateViews fills the widgets, keeps the loaded ids
 * as fallbacks and, when the caller passed a "to_update" list, flags those fields in red. City,
 * state, blood type, relationship and contact numbers are edited in child screens whose results
 * arrive in onActivityResult as JSON or plain strings. Saving runs validateInputs,
 * validateUpdateFields and hasUnsavedChanges in that order before building an UpdateEmployeeInfo
 * body for the presenter. A Boolean view tag marks each field still flagged as needing an update.
 */
package com.peldania.assist.activities.editprofile;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.peldania.assist.R;
import com.peldania.assist.activities.BaseActivity;
import com.peldania.assist.activities.editprofile.updatecontactnumber.UpdateContactNumberActivity;
import com.peldania.assist.activities.editprofile.updateprofilegenericlist.UpdateProfileGenericListActivity;
import com.peldania.assist.data.JsonRawItem;
import com.peldania.assist.dialogs.AlertDialogs;
import com.peldania.assist.http.models.base.ListWrapper;
import com.peldania.assist.http.models.request.Ids;
import com.peldania.assist.http.models.request.UpdateEmployeeInfo;
import com.peldania.assist.http.models.response.EmployeeInfo;
import com.peldania.assist.http.models.response.Province;
import com.peldania.assist.http.models.response.UserSession;
import com.peldania.assist.network.ApiClient;
import com.peldania.assist.network.NetworkCallback;
import com.peldania.assist.network.api.ApiService;
import com.peldania.assist.object.City;
import com.peldania.assist.utils.AppConstants;
import com.peldania.assist.utils.SessionManager;
import com.peldania.assist.utils.UiUtils;

import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProfileUpdateActivity extends BaseActivity implements View.OnClickListener, ProfileUpdateView {

    /**
     * Request codes tell onActivityResult which child screen is answering; each must be distinct
     * so the switch there picks the right branch.
     */
    private static final int REQUEST_CODE_CITY = 10004;
    private static final int REQUEST_CODE_BLOOD_TYPE = 10007;
    private static final int REQUEST_CODE_STATE = 10008;
    private static final int REQUEST_CODE_EMERGENCY_CONTACT_RELATIONSHIP = 10009;
    private static final int REQUEST_CODE_CONTACT_NUMBER = 10010;
    private static final int REQUEST_CODE_EMERGENCY_CONTACT_NUMBER = 10011;

    @BindView(R.id.clAddressStreet) ConstraintLayout clAddressStreet;
    @BindView(R.id.etAddressStreet) EditText etAddressStreet;
    @BindView(R.id.ivClearAddressStreet) ImageView ivClearAddressStreet;
    @BindView(R.id.clAddressLine2) ConstraintLayout clAddressLine2;
    @BindView(R.id.etAddressLine2) EditText etAddressLine2;
    @BindView(R.id.ivClearAddressLine2) ImageView ivClearAddressLine2;
    @BindView(R.id.tvAddressCity) TextView tvAddressCity;
    @BindView(R.id.tvAddressState) TextView tvAddressState;
    @BindView(R.id.clEmailAddress) ConstraintLayout clEmailAddress;
    @BindView(R.id.etEmailAddress) EditText etEmailAddress;
    @BindView(R.id.ivClearEmailAddress) ImageView ivClearEmailAddress;
    @BindView(R.id.tvMobileNo) TextView tvMobileNo;
    @BindView(R.id.llMobileNumber) LinearLayout llMobileNumber;
    @BindView(R.id.containerBloodType) View containerBloodType;
    @BindView(R.id.tvBloodType) TextView tvBloodType;
    @BindView(R.id.tvCompanyContactNo) TextView tvCompanyContactNo;
    @BindView(R.id.tvCompanyAddress) TextView tvCompanyAddress;
    @BindView(R.id.clEmergencyContactFirstName) ConstraintLayout clEmergencyContactFirstName;
    @BindView(R.id.etEmergencyContactFirstName) EditText etEmergencyContactFirstName;
    @BindView(R.id.ivClearEmergencyContactFirstName) ImageView ivClearEmergencyContactFirstName;
    @BindView(R.id.clEmergencyContactLastName) ConstraintLayout clEmergencyContactLastName;
    @BindView(R.id.etEmergencyContactLastName) EditText etEmergencyContactLastName;
    @BindView(R.id.ivClearEmergencyContactLastName) ImageView ivClearEmergencyContactLastName;
    @BindView(R.id.clEmergencyContactAddress) ConstraintLayout clEmergencyContactAddress;
    @BindView(R.id.etEmergencyContactAddress) EditText etEmergencyContactAddress;
    @BindView(R.id.ivClearEmergencyContactAddress) ImageView ivClearEmergencyContactAddress;
    @BindView(R.id.tvEmergencyContactNumber) TextView tvEmergencyContactNumber;
    @BindView(R.id.llEmergencyContactNumber) LinearLayout llEmergencyContactNumber;
    @BindView(R.id.tvEmergencyContactRelationship) TextView tvEmergencyContactRelationship;
    @BindView(R.id.llEmergencyRelationship) LinearLayout llEmergencyRelationship;
    @BindView(R.id.llAddressCity) LinearLayout llAddressCity;
    @BindView(R.id.llAddressState) LinearLayout llAddressState;
    @BindView(R.id.llBloodType) LinearLayout llBloodType;
    @BindView(R.id.llAlternativeContactInfo) LinearLayout llAlternativeContactInfo;
    @BindView(R.id.llEmergencyAlternativeContactInfo) LinearLayout llEmergencyAlternativeContactInfo;
    /**
     * Used both as the visible error text and as a sentinel: markInvalidField writes this string
     * into the EditText itself, so every emptiness check also treats this exact text as empty.
     */
    @BindString(R.string.required_field) String errorRequiredField;

    /**
     * Progress dialog shown only while a save request is in flight; every exit path (error, retry,
     * success, load failure) dismisses it.
     */
    SweetAlertDialog loadingDialog;
    private EmployeeInfo employeeInfo;
    /**
     * Keys from the "to_update" intent extra naming fields that must differ from the loaded
     * profile before saving; stays null when the extra is absent, and validateUpdateFields then
     * passes.
     */
    private String[] toUpdateFields;

    /**
     * Picker results parsed from child screens; null until the user picks, in which case the ids
     * loaded from the profile are sent instead.
     */
    private JsonRawItem bloodType, emergencyRelationship;
    private City city;
    private Province province;
    /**
     * Ids copied from the loaded profile in populateViews and used in the save body whenever the
     * matching picker result is still null.
     */
    private int cityId, stateId, bloodTypeId, emergencyRelationshipId;
    /**
     * Kept as strings rather than views because the alternative numbers are only shown as
     * generated rows; populateViews and onActivityResult keep them in step with
     * llAlternativeContactInfo and llEmergencyAlternativeContactInfo.
     */
    private String alternativeContactNo1, alternativeContactNo2, emergencyAlternativeContactNo1, emergencyAlternativeContactNo2;

    private ProfileUpdatePresenter presenter;

    private UserSession userSession;
    private SessionManager sessionManager;
    private ApiService profileApi;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_profile_update;
    }

    /**
     * Wires the action bar, listeners and services, then gets the profile. The profile either
     * comes from the EXTRA_EMPLOYEE_INFO list, where only the first element is used, or from
     * fetchEmployeeInfo when that extra is missing. Until it arrives, employeeInfo is null, and
     * both back and save treat the screen as having nothing to act on.
     */
    @Override
    protected void initContent() {
        setTitle(getString(R.string.header_update_profile));
        setActionBarButtons(false, true);
        setCustomMenuText(true, R.string.profile_button_save);

        backButton.setOnClickListener(this);
        customMenuText.setOnClickListener(this);

        setupListeners();

        // Services are resolved before the profile is loaded because fetchEmployeeInfo needs
        // profileApi and the save path needs userSession.
        profileApi = ApiClient.getInstance().getApi();
        sessionManager = SessionManager.getInstance(getApplicationContext());
        userSession = sessionManager.getSession();
        presenter = new ProfileUpdatePresenter(this);
        // Created once here and reused for every save attempt.
        loadingDialog = AlertDialogs.showProgress(this, "Updating...");

        // The extra is cast straight to ArrayList, so a caller must put an ArrayList of
        // EmployeeInfo, not another Serializable list type.
        ArrayList<EmployeeInfo> list = (ArrayList<EmployeeInfo>) getIntent().getSerializableExtra(AppConstants.EXTRA_EMPLOYEE_INFO);
        if (list == null) {
            fetchEmployeeInfo();
        } else {
            employeeInfo = list.get(0);
            populateViews();
        }
    }

    /**
     * Presenter-facing error callback: closes the progress dialog and shows the message, leaving
     * the screen open so the user can retry.
     */
    @Override
    public void showError(String message) {
        loadingDialog.dismiss();
        AlertDialogs.showInfo(this, "Updating Profile", message).show();
    }

    /**
     * Called when the session token is rejected; hands the user to the session manager's
     * token-invalid dialog instead of a generic error.
     */
    @Override
    public void onRetryRequired() {
        loadingDialog.dismiss();
        sessionManager.showTokenInvalidDialog(this);
    }

    /**
     * Shows the success alert and only finishes with RESULT_OK once the user confirms it. The save
     * path also calls this directly when nothing changed, so dismissing a progress dialog that was
     * never shown must stay harmless.
     */
    @Override
    public void onUpdateSuccess() {
        loadingDialog.dismiss();
        SweetAlertDialog alert = AlertDialogs.showSuccess(this,"Updating Profile", getString(R.string.update_profile_success));
        alert.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                finishWithSuccess();
            }
        });
        alert.show();

    }

    /**
     * Applies results from the picker and contact-number screens. validateInputs runs first on
     * every return, including cancelled ones, so the text fields are re-checked and re-marked each
     * time any child screen closes. Each branch ignores a null Intent, and the JSON branches also
     * ignore an empty string, so a blank result keeps the previous selection.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        validateInputs();

        // A cancelled child screen leaves every stored selection and label unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CITY:
                    if (data != null) {
                        // The extras are read with an empty default, so a result without the
                        // "city" key takes the empty branch instead of handing null to Gson.
                        String cityString = data.getExtras().getString("city", "");
                        if (!TextUtils.isEmpty(cityString)) {
                            city = new Gson().fromJson(cityString, City.class);
                            tvAddressCity.setText(city.getName());
                            highlightIfEmpty(tvAddressCity);
                        }
                    }
                    break;
                case REQUEST_CODE_STATE:
                    if (data != null) {
                        String stateString = data.getExtras().getString("state", "");
                        if (!TextUtils.isEmpty(stateString)) {
                            province = new Gson().fromJson(stateString, Province.class);
                            tvAddressState.setText(province.getProvinceName());
                            highlightIfEmpty(tvAddressState);
                        }
                    }
                    break;
                // The employee's own numbers: the primary goes straight into tvMobileNo, and both
                // alternatives are replaced even when empty, so clearing one in the child screen
                // clears it here.
                case REQUEST_CODE_CONTACT_NUMBER:
                    if (data != null) {
                        String primary =  data.getExtras().getString("primaryContactNumber", "");
                        tvMobileNo.setText(primary);

                        alternativeContactNo1 = data.getExtras().getString("alternativeContactNumber1", "");
                        alternativeContactNo2 = data.getExtras().getString("alternativeContactNumber2", "");
                        // Rows are rebuilt from scratch; without removeAllViews each return would
                        // append duplicate rows.
                        llAlternativeContactInfo.removeAllViews();
                        addAlternativeRow(llAlternativeContactInfo, alternativeContactNo1);
                        addAlternativeRow(llAlternativeContactInfo, alternativeContactNo2);
                    }
                    break;
                // Same as the employee branch, but the primary number can be a required field, so
                // its red flag is re-evaluated afterwards.
                case REQUEST_CODE_EMERGENCY_CONTACT_NUMBER:
                    if (data != null) {
                        String primary =  data.getExtras().getString("primaryContactNumber", "");
                        tvEmergencyContactNumber.setText(primary);

                        emergencyAlternativeContactNo1 = data.getExtras().getString("alternativeContactNumber1", "");
                        emergencyAlternativeContactNo2 = data.getExtras().getString("alternativeContactNumber2", "");
                        llEmergencyAlternativeContactInfo.removeAllViews();
                        addAlternativeRow(llEmergencyAlternativeContactInfo, emergencyAlternativeContactNo1);
                        addAlternativeRow(llEmergencyAlternativeContactInfo, emergencyAlternativeContactNo2);
                        // Clears the red flag once a non-empty number is present; this has no
                        // effect unless the field was flagged by highlightRequiredFields.
                        highlightIfEmpty(tvEmergencyContactNumber);
                    }
                    break;
                case REQUEST_CODE_EMERGENCY_CONTACT_RELATIONSHIP:
                    if (data != null) {
                        String relationshipString = data.getExtras().getString("relationship", "");
                        if (!TextUtils.isEmpty(relationshipString)) {
                            emergencyRelationship = new Gson().fromJson(relationshipString,
                                    JsonRawItem.class);
                            tvEmergencyContactRelationship.setText(emergencyRelationship.getItemName());
                            highlightIfEmpty(tvEmergencyContactRelationship);
                        }
                    }
                    break;
                // Blood type is not cleared through highlightIfEmpty, because highlightBloodType
                // checks the picked id rather than the label text.
                case REQUEST_CODE_BLOOD_TYPE:
                    if (data != null) {
                        String bloodTypeString = data.getExtras().getString("bloodtype", "");
                        if (!TextUtils.isEmpty(bloodTypeString)) {
                            bloodType = new Gson().fromJson(bloodTypeString, JsonRawItem.class);
                            tvBloodType.setText(bloodType.getItemName());
                            highlightBloodType();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Routes the hardware back key through the same click handler as the action-bar back button,
     * so both paths get the discard prompt.
     */
    @Override
    public void onBackPressed() {
        backButton.performClick();
    }

    /**
     * Dispatches every click registered in initContent and setupListeners: back with discard
     * confirmation, save, the four list pickers and the two contact-number editors.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.abBack:
                // While the profile is still being fetched there is nothing to discard.
                if (employeeInfo != null && hasUnsavedChanges()) {
                    // Only a confirmed discard finishes the activity; the cancel button's empty
                    // listener just lets the dialog close and keeps the edits.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(R.string.dialog_profile_update_discard);
                    builder.setPositiveButton(R.string.dialog_button_discard, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            finish();
                        }
                    });
                    builder.setNegativeButton(android.R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                }
                            });
                    builder.show();
                } else {
                    finish();
                }
                break;
            case R.id.abCustomMenuText:
                // save changes, once the profile has arrived
                if (employeeInfo != null && validateInputs()) {
                    // validateInputs has already run and marked any empty text field; this second
                    // check stops the save when a field named in "to_update" still holds its
                    // original or empty value.
                    if (!validateUpdateFields()) {
                        showWaitDialog("There are still items you need to update.");
                        return;
                    }

                    // With no differences from the loaded profile, the network call is skipped and
                    // the success flow runs directly.
                    if (hasUnsavedChanges()) {
                        loadingDialog.show();
                        // In the forced-update flow the caller supplies the token and user id as
                        // extras; otherwise they come from the stored session. Example: with
                        // from_force_update absent, it defaults to false, so the session values
                        // replace the extras.
                        String token = getIntent().getStringExtra("token");
                        String userId = getIntent().getStringExtra("user_id");
                        if (!getIntent().getBooleanExtra("from_force_update", false)) {
                            token = userSession.getAccessToken();
                            userId = userSession.getUserId();
                        }

                        // Text fields are trimmed before sending. Each id uses the fresh picker
                        // result when one exists, otherwise the id kept from the loaded profile.
                        UpdateEmployeeInfo body = new UpdateEmployeeInfo();
                        body.setForUpdate(0);
                        body.setUserId(userId);
                        body.setBloodTypeId(bloodType == null ? bloodTypeId : bloodType.getId());
                        body.setAddressStreet(etAddressStreet.getText().toString().trim());
                        body.setAddressLine2(etAddressLine2.getText().toString().trim());
                        body.setAddressCityId(city == null ? cityId : city.getId());
                        // The province id arrives as a string and is parsed here, so a non-numeric
                        // id throws NumberFormatException on save.
                        body.setAddressStateId(province == null ? stateId : Integer.parseInt(province.getProvinceId()));
                        body.setEmailAddress(etEmailAddress.getText().toString().trim());
                        body.setMobileNumber(tvMobileNo.getText().toString().trim());
                        body.setAlternativeContactNumber1(alternativeContactNo1.trim());
                        body.setAlternativeContactNumber2(alternativeContactNo2.trim());

                        body.setEmergencyFirstName(etEmergencyContactFirstName.getText().toString().trim());
                        body.setEmergencyLastName(etEmergencyContactLastName.getText().toString().trim());
                        body.setEmergencyHomeAddress(etEmergencyContactAddress.getText().toString().trim());
                        body.setEmergencyRelationship(emergencyRelationship == null ? emergencyRelationshipId : emergencyRelationship.getId());
                        body.setEmergencyContactNumber(tvEmergencyContactNumber.getText().toString().trim());

                        body.setAlternativeEmergencyContactNumber1(emergencyAlternativeContactNo1.trim());
                        body.setAlternativeEmergencyContactNumber2(emergencyAlternativeContactNo2.trim());
                        // From here the outcome comes back through showError, onRetryRequired or
                        // onUpdateSuccess, each of which dismisses loadingDialog.
                        presenter.updateEmployeeInfo(token, body);
                    } else {
                        // No changes were made: onUpdateSuccess shows the success alert and
                        // finishes with RESULT_OK without contacting the server.
                        onUpdateSuccess();
                    }

                }
                break;
            case R.id.llAddressCity:
                // Each list picker is the same activity told what to list by an integer "type"
                // extra. It also gets the current label as "selectedValue" and answers with the
                // request code handled in onActivityResult.
                Intent cityIntent = new Intent(this, UpdateProfileGenericListActivity.class);
                cityIntent.putExtra("type", 1);
                cityIntent.putExtra("selectedValue", tvAddressCity.getText().toString());
                startActivityForResult(cityIntent, REQUEST_CODE_CITY);
                break;
            case R.id.llAddressState:
                Intent stateIntent = new Intent(this, UpdateProfileGenericListActivity.class);
                stateIntent.putExtra("type", 2);
                stateIntent.putExtra("selectedValue", tvAddressState.getText().toString());
                // Only the state picker receives the force-update flag and token, forwarded
                // unchanged from this activity's own intent.
                stateIntent.putExtra("from_force_update", getIntent().getBooleanExtra("from_force_update", false));
                stateIntent.putExtra("token", getIntent().getStringExtra("token"));


                startActivityForResult(stateIntent, REQUEST_CODE_STATE);
                break;
            case R.id.llBloodType:
                Intent bloodTypeIntent = new Intent(this, UpdateProfileGenericListActivity.class);
                bloodTypeIntent.putExtra("type", 0);
                bloodTypeIntent.putExtra("selectedValue", tvBloodType.getText().toString());
                startActivityForResult(bloodTypeIntent, REQUEST_CODE_BLOOD_TYPE);
                break;
            case R.id.llEmergencyRelationship:
                Intent relationshipIntent = new Intent(this, UpdateProfileGenericListActivity.class);
                relationshipIntent.putExtra("type", 3);
                relationshipIntent.putExtra("selectedValue", tvEmergencyContactRelationship.getText().toString());
                startActivityForResult(relationshipIntent, REQUEST_CODE_EMERGENCY_CONTACT_RELATIONSHIP);
                break;
            case R.id.tvMobileNo:
            case R.id.llMobileNumber:
            case R.id.llAlternativeContactInfo:
                // The number label, its row and the alternative list all open the same editor.
                // Alternative numbers are only added when non-empty, so the editor sees an absent
                // extra rather than an empty string. The "isEmployee" flag separates this from the
                // emergency-contact editor below.
                Intent primaryIntent = new Intent(this, UpdateContactNumberActivity.class);
                primaryIntent.putExtra("isEmployee", true);
                primaryIntent.putExtra("primaryContactNumber", tvMobileNo.getText().toString());
                if (!TextUtils.isEmpty(alternativeContactNo1)) {
                    primaryIntent.putExtra("alternativeContactNumber1", alternativeContactNo1);
                }
                if (!TextUtils.isEmpty(alternativeContactNo2)) {
                    primaryIntent.putExtra("alternativeContactNumber2", alternativeContactNo2);
                }

                startActivityForResult(primaryIntent, REQUEST_CODE_CONTACT_NUMBER);
                break;
            case R.id.tvEmergencyContactNumber:
            case R.id.llEmergencyContactNumber:
            case R.id.llEmergencyAlternativeContactInfo:
                Intent emergencyPrimaryIntent = new Intent(this, UpdateContactNumberActivity.class);
                emergencyPrimaryIntent.putExtra("isEmployee", false);
                emergencyPrimaryIntent.putExtra("primaryContactNumber", tvEmergencyContactNumber.getText().toString());
                if (!TextUtils.isEmpty(emergencyAlternativeContactNo1)) {
                    emergencyPrimaryIntent.putExtra("alternativeContactNumber1", emergencyAlternativeContactNo1);
                }
                if (!TextUtils.isEmpty(emergencyAlternativeContactNo2)) {
                    emergencyPrimaryIntent.putExtra("alternativeContactNumber2", emergencyAlternativeContactNo2);
                }

                startActivityForResult(emergencyPrimaryIntent, REQUEST_CODE_EMERGENCY_CONTACT_NUMBER);
                break;
        }
    }

    private void setupListeners() {
        llEmergencyAlternativeContactInfo.setOnClickListener(this);
        tvEmergencyContactNumber.setOnClickListener(this);
        llAlternativeContactInfo.setOnClickListener(this);
        tvMobileNo.setOnClickListener(this);
        llMobileNumber.setOnClickListener(this);
        llEmergencyContactNumber.setOnClickListener(this);

        llBloodType.setOnClickListener(this);
        llAddressCity.setOnClickListener(this);
        llAddressState.setOnClickListener(this);
        llEmergencyRelationship.setOnClickListener(this);

        // The clear icon doubles as the error marker (see markInvalidField), so tapping it empties
        // the field whether it showed user text or the error sentinel.
        setupClearButton(etAddressStreet, ivClearAddressStreet);
        setupClearButton(etAddressLine2, ivClearAddressLine2);
        setupClearButton(etEmailAddress, ivClearEmailAddress);
        setupClearButton(etEmergencyContactAddress, ivClearEmergencyContactAddress);
        setupClearButton(etEmergencyContactFirstName, ivClearEmergencyContactFirstName);
        setupClearButton(etEmergencyContactLastName, ivClearEmergencyContactLastName);

        // Focus changes swap the sentinel error text out when entering the field and validate when
        // leaving it; see onFieldFocusChanged.
        etAddressStreet.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String text = etAddressStreet.getText().toString();
                onFieldFocusChanged(hasFocus, text, etAddressStreet, ivClearAddressStreet);
            }
        });

        // The remaining watchers repeat this pattern for each text field: the same lone-space rule
        // and clear-icon toggle.
        etAddressStreet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the whole field is a single space it is emptied, so a field can never begin
                // with a space. The nested setText fires this watcher again with empty text, which
                // stops the recursion.
                if (s.length() == 1 && s.toString().equals(" ")) {
                    etAddressStreet.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every text change, including programmatic ones from markInvalidField
                // and populateViews, which is why those callers set their icon after setText.
                setClearVisibility(ivClearAddressStreet, !TextUtils.isEmpty(etAddressStreet.getText().toString()));
            }
        });

        etAddressLine2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 1 && s.toString().equals(" ")) {
                    etAddressLine2.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                setClearVisibility(ivClearAddressLine2, !TextUtils.isEmpty(etAddressLine2.getText().toString()));
            }
        });

        etEmailAddress.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String text = etEmailAddress.getText().toString();
                onFieldFocusChanged(hasFocus, text, etEmailAddress, ivClearEmailAddress);
            }
        });

        etEmailAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 1 && s.toString().equals(" ")) {
                    etEmailAddress.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                setClearVisibility(ivClearEmailAddress, !TextUtils.isEmpty(etEmailAddress.getText().toString()));
            }
        });

        etEmergencyContactFirstName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String text = etEmergencyContactFirstName.getText().toString();
                onFieldFocusChanged(hasFocus, text, etEmergencyContactFirstName, ivClearEmergencyContactFirstName);
            }
        });

        etEmergencyContactFirstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 1 && s.toString().equals(" ")) {
                    etEmergencyContactFirstName.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                setClearVisibility(ivClearEmergencyContactFirstName, !TextUtils.isEmpty(etEmergencyContactFirstName.getText().toString()));
            }
        });

        etEmergencyContactLastName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String text = etEmergencyContactLastName.getText().toString();
                onFieldFocusChanged(hasFocus, text, etEmergencyContactLastName, ivClearEmergencyContactLastName);
            }
        });

        etEmergencyContactLastName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 1 && s.toString().equals(" ")) {
                    etEmergencyContactLastName.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                setClearVisibility(ivClearEmergencyContactLastName, !TextUtils.isEmpty(etEmergencyContactLastName.getText().toString()));
            }
        });

        etEmergencyContactAddress.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String text = etEmergencyContactAddress.getText().toString();
                onFieldFocusChanged(hasFocus, text, etEmergencyContactAddress, ivClearEmergencyContactAddress);
            }
        });

        etEmergencyContactAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 1 && s.toString().equals(" ")) {
                    etEmergencyContactAddress.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                setClearVisibility(ivClearEmergencyContactAddress, !TextUtils.isEmpty(etEmergencyContactAddress.getText().toString()));
            }
        });
    }

    /**
     * Focus gained: a field showing the sentinel error text or nothing is reset to normal colour
     * and emptied, so the user types into a blank field. Focus lost: an empty field is marked
     * required, while a non-empty one triggers validateInputs over all fields. That call may mark
     * other empty fields or show the invalid-email dialog.
     */
    private void onFieldFocusChanged(boolean hasFocus, String text, EditText editText, ImageView ivClear) {
        // text is read before any reset, so both checks below see the value from the moment focus
        // changed.
        if (hasFocus) {
            if (text.equals(errorRequiredField)) {
                resetField(editText, ivClear);
            } else if (TextUtils.isEmpty(text)) {
                resetField(editText, ivClear);
            }

            if (text.equals(errorRequiredField)) {
                editText.setText("");
            }
        } else if (!hasFocus) {
            // Only empty text is marked here; sentinel text left in place already carries the
            // error styling.
            if (TextUtils.isEmpty(text)) {
                markInvalidField(editText, ivClear);
            } else {
                // Revalidating every field also re-checks the email pattern, so leaving any field
                // with text can pop up the email error dialog.
                validateInputs();
            }
        }
    }

    /**
     * Restores the clear icon and its 4dp padding each time, because markInvalidField and the
     * email check reuse the same ImageView for the notification icon with different padding.
     */
    private void setClearVisibility(ImageView iv, boolean visibility) {
        iv.setVisibility(visibility ? View.VISIBLE : View.GONE);
        iv.setImageResource(R.drawable.ic_edit_clear);
        iv.setPadding(0, dpToPx(4), 0, dpToPx(4));
    }

    private boolean validateInputs() {
        boolean valid = true;

        // The sentinel check matters because an already-marked field contains errorRequiredField
        // as real text and would otherwise pass as non-empty.
        if (TextUtils.isEmpty(etAddressStreet.getText().toString()) ||
                errorRequiredField.equals(etAddressStreet.getText().toString())) {
            markInvalidField(etAddressStreet, ivClearAddressStreet);
            valid = false;
        }

        String emailAddress = etEmailAddress.getText().toString();
        if (TextUtils.isEmpty(emailAddress) || emailAddress.equals(errorRequiredField)) {
            markInvalidField(etEmailAddress, ivClearEmailAddress);
            valid = false;
        } else {
            // An email that fails the Android email pattern keeps the user's text, unlike empty
            // fields, and only gets the notification icon plus an error dialog.
            if (!Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches()) {
                ivClearEmailAddress.setVisibility(View.VISIBLE);
                ivClearEmailAddress.setImageResource(R.drawable.ic_field_notification);
                ivClearEmailAddress.setPadding(0, dpToPx(4), 0, dpToPx(4));
                AlertDialogs.showInfo(this, "Validation Error", getString(R.string.profile_update_error_email)).show();
                valid = false;
            }
        }

        if (TextUtils.isEmpty(etEmergencyContactAddress.getText().toString()) ||
                errorRequiredField.equals(etEmergencyContactAddress.getText().toString())) {
            markInvalidField(etEmergencyContactAddress, ivClearEmergencyContactAddress);
            valid = false;
        }

        if (TextUtils.isEmpty(etEmergencyContactFirstName.getText().toString()) ||
                errorRequiredField.equals(etEmergencyContactFirstName.getText().toString())) {
            markInvalidField(etEmergencyContactFirstName, ivClearEmergencyContactFirstName);
            valid = false;
        }

        if (TextUtils.isEmpty(etEmergencyContactLastName.getText().toString()) ||
                errorRequiredField.equals(etEmergencyContactLastName.getText().toString())) {
            markInvalidField(etEmergencyContactLastName, ivClearEmergencyContactLastName);
            valid = false;
        }

        // A single false from any check above makes the whole result false.
        return valid;
    }

    /**
     * Restores normal text colour and empties the field; setText fires the field's watcher, which
     * already hides the icon, and hiding it again here keeps the result the same for fields
     * without a watcher.
     */
    private void resetField(EditText editText, ImageView ivClear) {
        editText.setTextColor(getResources().getColor(R.color.text_field_color));
        editText.setText("");
        ivClear.setVisibility(View.GONE);
    }

    /**
     * Shows the required-field error inside the EditText by writing the sentinel text in error
     * colour.
     */
    private void markInvalidField(EditText editText, ImageView ivClear) {
        editText.setTextColor(getResources().getColor(R.color.edit_profile_error));
        // setText must run before the icon lines: it triggers the field's watcher, which switches
        // the icon back to the clear image with 4dp padding, and the lines below then override
        // that with the notification icon at 3dp.
        editText.setText(errorRequiredField);
        ivClear.setVisibility(View.VISIBLE);
        ivClear.setImageResource(R.drawable.ic_field_notification);
        ivClear.setPadding(0, dpToPx(3), 0, dpToPx(3));
    }

    /**
     * A null "to_update" extra or an empty array means no forced update; only a non-empty list
     * shows the prompt and highlights fields.
     */
    private void loadUpdateFields() {
        toUpdateFields = getIntent().getStringArrayExtra("to_update");
        if (toUpdateFields == null) {
            return;
        }

        if (toUpdateFields.length > 0) {
            showUpdateDialog();
        }
    }

    /**
     * Requires employeeInfo to be set, since the snapshots read the loaded values; populateViews
     * guarantees this by calling loadUpdateFields last.
     */
    private void showUpdateDialog() {
        SweetAlertDialog dialog = AlertDialogs.showOkDialog(this, "Update Profile", "Some of your profile information needs to be updated");
        dialog.show();
        highlightRequiredFields();

        // Only these five EditText fields get live re-highlighting; picker-based fields are
        // cleared through highlightIfEmpty and highlightBloodType when a result returns.
        FieldSnapshot[] snapshots = {
                new FieldSnapshot(etAddressStreet, employeeInfo.getAddressStreet()),
                new FieldSnapshot(etAddressLine2, employeeInfo.getAddressLine2()),
                new FieldSnapshot(etEmergencyContactFirstName, employeeInfo.getEmergencyFirstName()),
                new FieldSnapshot(etEmergencyContactLastName, employeeInfo.getEmergencyLastName()),
                new FieldSnapshot(etEmergencyContactAddress, employeeInfo.getEmergencyAddress()),
        };

        for (FieldSnapshot snapshot : snapshots) {
            watchForChanges(snapshot);
        }
    }

    /**
     * Counts fields from "to_update" that still need a change and marks each one red. EditText
     * fields fail when empty or equal to the loaded value. Picker fields fail only while their
     * view tag is still true, and then only if the label is empty or unchanged. Blood type fails
     * purely on its tag. Returns true when the list is null, empty or fully satisfied.
     */
    private boolean validateUpdateFields() {
        if (toUpdateFields == null) {
            return true;
        }

        if (toUpdateFields.length == 0) {
            return true;
        }

        // Copied into a List only to use contains; unknown keys in the array are ignored.
        List<String> toUpdate = new ArrayList<>();
        Collections.addAll(toUpdate, toUpdateFields);

        int errorCount = 0;
        // Blood type relies entirely on the flag that highlightBloodType keeps, since its label
        // can legitimately read "--".
        if (toUpdate.contains("blood_type")) {
            if (isMarkedInvalid(containerBloodType)) {
                markInvalid(containerBloodType);
                errorCount++;
            }
        }

        // Text fields are judged by content, not by tag. Example: a loaded street "12 Oak" still
        // reading "12 Oak" fails, while "14 Oak" passes.
        if (toUpdate.contains("street_address")) {
            String current = etAddressStreet.getText().toString();
            if (current.isEmpty() || current.equals(employeeInfo.getAddressStreet())) {
                markInvalid(etAddressStreet);
                errorCount++;
            }
        }

        if (toUpdate.contains("address_line_2")) {
            String current = etAddressLine2.getText().toString();
            if (current.isEmpty() || current.equals(employeeInfo.getAddressLine2())) {
                markInvalid(etAddressLine2);
                errorCount++;
            }
        }

        // A picker result with a non-empty name has already set the tag to false through
        // highlightIfEmpty, which skips this check entirely.
        if (toUpdate.contains("city_municipality")) {
            String current = tvAddressCity.getText().toString();
            if (isMarkedInvalid(tvAddressCity)) {
                if (current.isEmpty() || current.equals(employeeInfo.getAddressCity())) {
                    markInvalid(tvAddressCity);
                    errorCount++;
                }
            }
        }

        if (toUpdate.contains("state_province_region")) {
            String current = tvAddressState.getText().toString();
            if (isMarkedInvalid(tvAddressState)) {
                if (current.isEmpty() || current.equals(employeeInfo.getAddressState())) {
                    markInvalid(tvAddressState);
                    errorCount++;
                }
            }
        }

        if (toUpdate.contains("emergency_contact_first_name")) {
            String current = etEmergencyContactFirstName.getText().toString();
            if (current.isEmpty() || current.equals(employeeInfo.getEmergencyFirstName())) {
                markInvalid(etEmergencyContactFirstName);
                errorCount++;
            }
        }

        if (toUpdate.contains("emergency_contact_last_name")) {
            String current = etEmergencyContactLastName.getText().toString();
            if (current.isEmpty() || current.equals(employeeInfo.getEmergencyLastName())) {
                markInvalid(etEmergencyContactLastName);
                errorCount++;
            }
        }

        if (toUpdate.contains("emergency_contact_relationship")) {
            String current = tvEmergencyContactRelationship.getText().toString();
            if (isMarkedInvalid(tvEmergencyContactRelationship)) {
                if (current.isEmpty() || current.equals(employeeInfo.getEmergencyRelationship())) {
                    markInvalid(tvEmergencyContactRelationship);
                    errorCount++;
                }
            }
        }

        if (toUpdate.contains("emergency_contact_home_address")) {
            String current = etEmergencyContactAddress.getText().toString();
            if (current.isEmpty() || current.equals(employeeInfo.getEmergencyAddress())) {
                markInvalid(etEmergencyContactAddress);
                errorCount++;
            }
        }

        if (toUpdate.contains("emergency_contact_number")) {
            String current = tvEmergencyContactNumber.getText().toString();
            if (isMarkedInvalid(tvEmergencyContactNumber)) {
                if (current.isEmpty() || current.equals(employeeInfo.getEmergencyContactNo())) {
                    markInvalid(tvEmergencyContactNumber);
                    errorCount++;
                }
            }
        }

        // Every failing field has been marked, so the caller only needs this single result.
        return errorCount == 0;
    }

    /**
     * Sets the red border and the true tag on every view named in toUpdateFields. Only called
     * after loadUpdateFields has found a non-null, non-empty array.
     */
    private void highlightRequiredFields() {
        List<String> toUpdate = new ArrayList<>();
        Collections.addAll(toUpdate, toUpdateFields);

        if (toUpdate.contains("blood_type")) {
            markInvalid(containerBloodType);
        }

        if (toUpdate.contains("street_address")) {
            markInvalid(etAddressStreet);
        }

        if (toUpdate.contains("address_line_2")) {
            markInvalid(etAddressLine2);
        }

        if (toUpdate.contains("city_municipality")) {
            markInvalid(tvAddressCity);
        }

        if (toUpdate.contains("state_province_region")) {
            markInvalid(tvAddressState);
        }

        if (toUpdate.contains("emergency_contact_first_name")) {
            markInvalid(etEmergencyContactFirstName);
        }

        if (toUpdate.contains("emergency_contact_last_name")) {
            markInvalid(etEmergencyContactLastName);
        }

        if (toUpdate.contains("emergency_contact_relationship")) {
            markInvalid(tvEmergencyContactRelationship);
        }

        if (toUpdate.contains("emergency_contact_home_address")) {
            markInvalid(etEmergencyContactAddress);
        }

        if (toUpdate.contains("emergency_contact_number")) {
            markInvalid(tvEmergencyContactNumber);
        }
    }

    /**
     * The tag and background always change together, so isMarkedInvalid can read the flag set
     * here.
     */
    private void markInvalid(View view) {
        view.setTag(Boolean.TRUE);
        view.setBackgroundResource(R.drawable.card_with_red_border);
    }

    /**
     * Sets the tag to false rather than null, so the view stays recognised as a field that was
     * flagged and has since been satisfied.
     */
    private void markValid(View view) {
        view.setTag(Boolean.FALSE);
        view.setBackgroundResource(R.drawable.card);
    }

    /**
     * Re-evaluates one flagged EditText after each edit: empty text or text equal to the loaded
     * value keeps the red border, anything else clears it. Example: original "Ana", typing "Anna"
     * clears the border, deleting back to "Ana" restores it.
     */
    private void watchForChanges(final FieldSnapshot snapshot) {
        snapshot.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is checked first so that an empty original value cannot count as
                // changed.
                if (s.toString().isEmpty()) {
                    markInvalid(snapshot.editText);
                } else {
                    if (!s.toString().equals(snapshot.originalText)) {
                        markValid(snapshot.editText);
                    } else {
                        markInvalid(snapshot.editText);
                    }
                }
            }
        });
    }

    /**
     * Compares every editable value with the loaded profile; true if any differs. Because && binds
     * tighter than ||, each picker line is one term: it counts as changed only when the label and
     * stored value are not "--" and empty respectively, and the label differs from the stored
     * value.
     */
    private boolean hasUnsavedChanges() {
        // Example: stored blood type empty and label "--" gives false || false, so the term is
        // false; label "O+" against stored "A+" gives true.
        return (!tvBloodType.getText().toString().equals("--") || !employeeInfo.getBloodType().equals("")) && !tvBloodType.getText().toString().equals(employeeInfo.getBloodType()) ||
                !etAddressStreet.getText().toString().equals(employeeInfo.getAddressStreet()) ||
                !etAddressLine2.getText().toString().equals(employeeInfo.getAddressLine2()) ||
                !tvAddressCity.getText().toString().equals(employeeInfo.getAddressCity()) ||
                !tvAddressState.getText().toString().equals(employeeInfo.getAddressState()) ||
                !etEmailAddress.getText().toString().equals(employeeInfo.getEmail()) ||
                !tvMobileNo.getText().toString().equals(employeeInfo.getMobileNo()) ||

                !etEmergencyContactFirstName.getText().toString().equals(employeeInfo.getEmergencyFirstName()) ||
                !etEmergencyContactLastName.getText().toString().equals(employeeInfo.getEmergencyLastName()) ||
                !etEmergencyContactAddress.getText().toString().equals(employeeInfo.getEmergencyAddress()) ||
                !tvEmergencyContactNumber.getText().toString().equals(employeeInfo.getEmergencyContactNo()) ||
                (!tvEmergencyContactRelationship.getText().toString().equals("--") || !employeeInfo.getEmergencyRelationship().equals("")) && !tvEmergencyContactRelationship.getText().toString().equals(employeeInfo.getEmergencyRelationship()) ||

                !alternativeContactNo1.equals(employeeInfo.getAlternativeContactNo1()) ||
                !alternativeContactNo2.equals(employeeInfo.getAlternativeContactNo2()) ||

                !emergencyAlternativeContactNo1.equals(employeeInfo.getEmergencyContactNoAlternative1()) ||
                !emergencyAlternativeContactNo2.equals(employeeInfo.getEmergencyContactNoAlternative2());

    }

    /**
     * Only acts on views already flagged (tag true or false); untagged views keep their normal
     * background no matter what text they show.
     */
    private void highlightIfEmpty(TextView textView) {
        if (isMarkedInvalid(textView)) {
            if (textView.getText().toString().isEmpty()) {
                markInvalid(textView);
            } else {
                markValid(textView);
            }
        }
    }

    // The view's tag holds whether the field is flagged as still needing an update.
    private boolean isMarkedInvalid(View view) {
        // An untagged view was never named in "to_update", so it counts as not flagged.
        if (view.getTag() == null) {
            return false;
        }

        // The cast relies on markInvalid and markValid being the only code setting tags on these
        // views.
        return (Boolean) view.getTag();
    }

    /**
     * Copies the profile into every widget and state field, then runs loadUpdateFields last, since
     * the update prompt and snapshots need employeeInfo and the filled views. The setText calls
     * fire the text watchers, so clear icons show for non-empty fields.
     */
    private void populateViews() {
        UiUtils.setTextOrDash(tvBloodType, employeeInfo.getBloodType());
        UiUtils.setTextOrDash(tvAddressCity, employeeInfo.getAddressCity());
        UiUtils.setTextOrDash(tvAddressState, employeeInfo.getAddressState());
        // No red flags are set on first load because loadUpdateFields runs afterwards, so these
        // checks only take effect when a flag already exists on the view.
        highlightIfEmpty(tvAddressCity);
        highlightIfEmpty(tvAddressState);


        highlightBloodType();

        etAddressStreet.setText(employeeInfo.getAddressStreet());
        etAddressLine2.setText(employeeInfo.getAddressLine2());

        etEmailAddress.setText(employeeInfo.getEmail());

        tvMobileNo.setText(employeeInfo.getMobileNo());

        // The company fields prefer the employee-specific value and fall back to the general
        // company value when that is empty.
        tvCompanyAddress.setText(TextUtils.isEmpty(employeeInfo.getEmpCompanyAddress()) ? employeeInfo.getCompanyAddress() : employeeInfo.getEmpCompanyAddress());

        tvCompanyContactNo.setText(TextUtils.isEmpty(employeeInfo.getEmpCompanyContactNo()) ? employeeInfo.getCompanyContactNo() : employeeInfo.getEmpCompanyContactNo());

        etEmergencyContactFirstName.setText(employeeInfo.getEmergencyFirstName());
        etEmergencyContactLastName.setText(employeeInfo.getEmergencyLastName());
        etEmergencyContactAddress.setText(employeeInfo.getEmergencyAddress());

        tvEmergencyContactNumber.setText(employeeInfo.getEmergencyContactNo());

        UiUtils.setTextOrDash(tvEmergencyContactRelationship, employeeInfo.getEmergencyRelationship());

        // Loaded here so the contact-number editors, the save body and hasUnsavedChanges all start
        // from the stored numbers.
        alternativeContactNo1 = employeeInfo.getAlternativeContactNo1();
        alternativeContactNo2 = employeeInfo.getAlternativeContactNo2();

        emergencyAlternativeContactNo1 = employeeInfo.getEmergencyContactNoAlternative1();
        emergencyAlternativeContactNo2 = employeeInfo.getEmergencyContactNoAlternative2();

        llAlternativeContactInfo.removeAllViews();
        addAlternativeRow(llAlternativeContactInfo, alternativeContactNo1);
        addAlternativeRow(llAlternativeContactInfo, alternativeContactNo2);

        llEmergencyAlternativeContactInfo.removeAllViews();
        addAlternativeRow(llEmergencyAlternativeContactInfo, emergencyAlternativeContactNo1);
        addAlternativeRow(llEmergencyAlternativeContactInfo, emergencyAlternativeContactNo2);

        // Fallback ids for the save body until the user picks a new value in the matching picker.
        bloodTypeId = employeeInfo.getBloodTypeId();
        cityId = employeeInfo.getCityId();
        stateId = employeeInfo.getStateId();
        emergencyRelationshipId = employeeInfo.getEmergencyRelationshipId();

        highlightIfEmpty(tvEmergencyContactRelationship);
        highlightIfEmpty(tvEmergencyContactNumber);

        // Must stay last: highlightRequiredFields and the snapshots depend on every field above
        // being filled.
        loadUpdateFields();

    }

    /**
     * Used when no profile came with the intent; authenticates with the intent's token and
     * user_id, not the session. Response code 0 fills the screen from the first list entry, code 1
     * and HTTP failures show the load-failed dialog, and any other code or null body does nothing,
     * so the screen stays empty.
     */
    private void fetchEmployeeInfo() {
        Ids body = new Ids();
        body.setUserId(getIntent().getStringExtra("user_id"));
        Call<ListWrapper<EmployeeInfo>> call = profileApi.getEmployeeInfo(getIntent().getStringExtra("token"), body);
        call.enqueue(new NetworkCallback<ListWrapper<EmployeeInfo>>() {
            @Override
            public void onSuccess(Call<ListWrapper<EmployeeInfo>> call, Response<ListWrapper<EmployeeInfo>> response) {
                if (response.isSuccessful()) {
                    ListWrapper<EmployeeInfo> wrapper = response.body();
                    if (wrapper != null) {
                        // A null body on a successful HTTP response is skipped silently.
                        switch (wrapper.getResponseCode()) {
                            case 0:
                                employeeInfo = wrapper.getData().get(0);
                                populateViews();
                                break;
                            case 1:
                                showErrorDialog(getString(R.string.profile_load_failed));
                                break;

                        }
                    }
                } else {
                    showErrorDialog(getString(R.string.profile_load_failed));
                }
            }

            @Override
            public void onError(Call<ListWrapper<EmployeeInfo>> call, Throwable error) {
                // Network errors show the throwable's localized message, and confirming that
                // dialog closes the screen with RESULT_CANCELED.
                String message = error.getLocalizedMessage();
                showErrorDialog(message);
            }
        });
    }

    /**
     * Informational dialog with no confirm handler, so the screen stays open for further edits.
     */
    private void showWaitDialog(String message) {
        SweetAlertDialog alert = AlertDialogs.showInfo(this, "Wait", message);
        alert.show();
    }

    /**
     * Used for profile load failures: confirming ends the activity with RESULT_CANCELED, since
     * there is no profile to edit.
     */
    private void showErrorDialog(String message) {
        loadingDialog.dismiss();
        SweetAlertDialog alert = AlertDialogs.showInfo(this, "Updating Profile", message);
        alert.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        alert.show();
    }

    /**
     * Clearing and then requesting focus: if the field did not have focus, onFieldFocusChanged
     * sees empty text and resets the colour, which also removes error styling.
     */
    private void setupClearButton(final EditText editText, ImageView iv) {
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.setText("");
                editText.requestFocus();
            }
        });


    }

    /**
     * Signals to the caller that the profile is saved or was already up to date.
     */
    private void finishWithSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Appends a 0.5dp separator and a row with a 0.6-weight spacer and a 0.4-weight number label
     * to the given list. Null or empty numbers add nothing, so callers can pass both alternatives
     * without checking them.
     */
    private void addAlternativeRow(LinearLayout list, String number) {
        if (!TextUtils.isEmpty(number)) {
            View topSeparator = new View(this);
            topSeparator.setBackgroundColor(getResources().getColor(R.color.separator));
            topSeparator.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(0.5f)));
            list.addView(topSeparator);

            LinearLayout row = new LinearLayout(this);
            row.setPadding(dpToPx(15), dpToPx(13), dpToPx(15), dpToPx(13));
            row.setOrientation(LinearLayout.HORIZONTAL);

            View spacer = new View(this);
            spacer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.6f));
            row.addView(spacer);

            TextView numberView = new TextView(this);
            numberView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.4f));
            numberView.setText(number);
            numberView.setTextColor(getResources().getColor(R.color.text_field_color));

            row.addView(numberView);
            list.addView(row);
        }
    }

    /**
     * Converts with densityDpi/160 and truncates toward zero. Example: at 480 dpi, 4dp gives 12px
     * and 0.5dp gives 1.5, cast to 1px.
     */
    public int dpToPx(float dp) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return (int) (dp * (metrics.densityDpi / 160f));
    }

    /**
     * Re-evaluates the blood type flag only if it was set by highlightRequiredFields. Before any
     * pick, the field stays invalid while the label reads "--". After a pick, it stays invalid
     * when the picked item's id is 0, otherwise it is cleared.
     */
    private void highlightBloodType() {
        if (isMarkedInvalid(containerBloodType)) {
            if (bloodType == null) {
                if (tvBloodType.getText().toString().equals("--")) {
                    markInvalid(containerBloodType);
                } else {
                    markValid(containerBloodType);
                }
            } else {
                if (bloodType.getId() == 0) {
                    markInvalid(containerBloodType);
                } else {
                    markValid(containerBloodType);
                }
            }
        }
    }

    /**
     * Pairs a flagged EditText with its loaded profile value so watchForChanges can tell whether
     * the user has actually changed it.
     */
    private static class FieldSnapshot {
        String originalText;
        EditText editText;

        public FieldSnapshot(EditText editText, String originalText) {
            this.editText = editText;
            this.originalText = originalText;
        }
    }
}
