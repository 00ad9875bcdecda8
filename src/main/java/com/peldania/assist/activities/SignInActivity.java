/*
 * Lets a signed-in user send a check-in for one or more disasters, with a location, a status, an
 * optional list of needed supplies, a message and a companion count. initContent reads the intent
 * extras, builds the location client and requests, and picks the disaster source. In forced mode
 * the source is a JSON list passed in the intent; otherwise the list is fetched from the server
 * and the form is prefilled from it. Location comes from fused updates that start once the client
 * connects, or from a place the user picks. Each fix is sent to an address service whose reply
 * lands in AddressResultReceiver, which stores the address and coordinates and stops updates.
 * Submitting validates the shared fields, sends them through saveCheckIn, and in forced mode moves
 * on to any disasters still left.
 */
package com.peldania.assist.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldania.assist.R;
import com.peldania.assist.activities.search_location.AutoCompleteLocationActivity;
import com.peldania.assist.adapters.SigninStatusAdapter;
import com.peldania.assist.dialogs.AlertDialogs;
import com.peldania.assist.dialogs.SignInDisasterDialogFragment;
import com.peldania.assist.dialogs.StatusDialog;
import com.peldania.assist.http.models.base.BaseAPI;
import com.peldania.assist.http.models.base.ListWrapper;
import com.peldania.assist.http.models.request.Ids;
import com.peldania.assist.http.models.request.SignIn;
import com.peldania.assist.http.models.response.Disaster;
import com.peldania.assist.http.models.response.DisasterList;
import com.peldania.assist.http.models.response.UserSession;
import com.peldania.assist.dialogs.DisasterSelectionListener;
import com.peldania.assist.network.ApiClient;
import com.peldania.assist.network.NetworkCallback;
import com.peldania.assist.network.api.ApiService;
import com.peldania.assist.object.SafeZoneSupply;
import com.peldania.assist.object.ThreatLevel;
import com.peldania.assist.utils.AppConstants;
import com.peldania.assist.utils.SessionManager;
import com.peldania.assist.utils.UiUtils;
import com.peldania.assist.utils.location.FetchAddressIntentService;
import com.peldania.assist.widgets.ToastHelper;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that is its own listener for supply checkboxes, Google API connection events, fused
 * location fixes and the location-settings check result.
 */
public class SignInActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, ResultCallback<LocationSettingsResult> {

    private static final String TAG = SignInActivity.class.getSimpleName();

    @BindView(R.id.etNoOfCompanions)
    EditText etNoOfCompanions;

    @BindView(R.id.tvDisasterName)
    TextView tvDisasterName;

    @BindView(R.id.tvCurrentLocation)
    TextView tvCurrentLocation;

    @BindView(R.id.spnStatus)
    Spinner spnStatus;

    @BindView(R.id.etMessage)
    EditText etMessage;

    @BindView(R.id.cbNeedHelp)
    CheckBox cbNeedHelp;

    /**
     * Supply checklist container; shown only while the need-help box is checked.
     */
    @BindView(R.id.llCheckList)
    View mCheckList;

    @BindView(R.id.cbFirstAid)
    CheckBox cbFirstAid;

    @BindView(R.id.cbFlashlight)
    CheckBox cbFlashlight;

    @BindView(R.id.cbFood)
    CheckBox cbFood;

    @BindView(R.id.cbBlankets)
    CheckBox cbBlankets;

    /**
     * Holds one inflated CheckBox per stored SafeZoneSupply; fillFormFromDisaster casts every
     * child to CheckBox and its tag to SafeZoneSupply, so nothing else may be added here.
     */
    @BindView(R.id.containerSupplies)
    LinearLayout containerSupplies;

    /**
     * Built by createLocationRequest; it must exist before buildLocationSettingsRequest and
     * startLocationUpdates use it.
     */
    protected LocationRequest locationRequest;
    protected LocationSettingsRequest locationSettingsRequest;

    protected GoogleApiClient googleApiClient;
    /**
     * Latest fused fix or the place the user picked; the address receiver reads its coordinates
     * when a result arrives.
     */
    protected Location lastLocation;
    private AddressResultReceiver addressResultReceiver;
    /**
     * Null until a geocoded or picked address is set; onStart reconnects the location client only
     * while it is null.
     */
    @Nullable
    private String address;
    @Nullable
    private String city;
    /**
     * True after the user picks a place; the address receiver then keeps that place instead of
     * overwriting it.
     */
    private boolean locationPicked;

    private ApiService apiService;
    private UserSession userSession;
    private SessionManager sessionManager;

    private SweetAlertDialog submitDialog;
    private SweetAlertDialog successDialog;

    /**
     * False hides the back button and makes onBackPressed need two presses to leave.
     */
    private boolean hasBack = true;
    private boolean backPressedOnce = false;
    /**
     * Forced mode uses the disasters passed in the intent and steps through them one submission at
     * a time.
     */
    private boolean isForced = false;
    /**
     * The pair 0,0 means no location yet; validateInputs and submitSignIn both refuse to send it.
     */
    private double latitude = 0, longitude = 0;
    /**
     * Disasters from the intent extra, used in forced mode; submitted ones are removed after each
     * successful check-in.
     */
    private List<Disaster> disasters = new ArrayList<>();
    /**
     * Disaster entries loaded from the server, used outside forced mode, each able to prefill the
     * form.
     */
    private List<DisasterList> disasterList = new ArrayList<>();
    private Ids idsRequest;
    /**
     * Disaster ids sent with the check-in; the selection callbacks clear and rebuild it, the
     * loaders append to it.
     */
    private List<Integer> selectedDisasterIds = new ArrayList<>();
    /**
     * Ids of checked supply boxes, added and removed by onCheckedChanged as boxes toggle.
     */
    private List<Integer> selectedSupplyIds = new ArrayList<>();
    ArrayList<CheckBox> supplyCheckBoxes;
    /**
     * Passed unchanged to the disaster selection dialog; -1 when the intent has no such extra.
     */
    private int lastDisasterId;
    /**
     * When true, tapping the disaster label retries loading instead of opening the selection
     * dialog.
     */
    private boolean disasterLoadFailed;
    @BindString(R.string.sign_in_select_disaster_failed)
    String disasterFailed;

    private static final int REQUEST_CHECK_SETTINGS = 1;
    private static final int REQUEST_SELECT_LOCATION = 2;

    @SuppressWarnings("deprecation")
    private final DisasterSelectionListener disasterSelectionListener = new DisasterSelectionListener() {
        @Override
        public void onDisastersSelected(List<Disaster> disasters) {
            // Rebuilds selectedDisasterIds as a side effect, so the ids always match the names
            // shown.
            String disasterText = getSelectedDisasterNames(disasters);
            setDisasterName(disasterText);
            SignInActivity.this.disasters.clear();
            SignInActivity.this.disasters.addAll(disasters);
        }

        @Override
        public void onDisasterListsSelected(List<DisasterList> disasters) {
            String disasterText = getSelectedDisasterListNames(disasters);
            setDisasterName(disasterText);
            disasterList.clear();
            disasterList.addAll(disasters);

            // Only the first selected entry prefills the form; with none selected the form keeps
            // its current values.
            DisasterList disaster = getFirstSelectedDisaster(disasters);

            if (disaster != null) {
                fillFormFromDisaster(disaster);
            }
        }
    };

    /**
     * Wraps the high-accuracy request so the settings check can test whether the device can meet
     * it; setAlwaysShow asks for the resolution dialog to be shown to the user.
     */
    private void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        locationSettingsRequest = builder.build();
    }

    @SuppressWarnings("deprecation")
    private void checkLocationSettings() {
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(googleApiClient, locationSettingsRequest);
        result.setResultCallback(this);
    }

    /**
     * Shows a progress dialog and asks the server for this user's disaster entries. Response code
     * 0 stores them, 1 shows the load error, 2 shows the invalid-token dialog; any other code or a
     * null body only dismisses the progress dialog. A network failure or an unsuccessful HTTP
     * response also shows the load error.
     */
    private void loadDisasterDetails() {
        final SweetAlertDialog dialog = AlertDialogs.showProgress(this, "Loading disaster details, please wait.");
        dialog.show();
        apiService.getDisasterList(userSession.getAccessToken(), idsRequest).enqueue(new NetworkCallback<ListWrapper<DisasterList>>() {
            @Override
            public void onSuccess(retrofit2.Call<ListWrapper<DisasterList>> call, retrofit2.Response<ListWrapper<DisasterList>> response) {
                dialog.dismissWithAnimation();
                if (response.isSuccessful()) {
                    ListWrapper<DisasterList> disasterResponse = response.body();
                    if (disasterResponse != null) {
                        switch (disasterResponse.getResponseCode()) {
                            case 0:
                                List<DisasterList> loadedDisasters = disasterResponse.getData();
                                disasterList.clear();
                                if (loadedDisasters != null) {
                                    disasterList.addAll(loadedDisasters);
                                }

                                // The first entry is selected automatically: its id is added, the
                                // form is prefilled from it and its name shown. The id must be a
                                // numeric string, or parseInt throws NumberFormatException.
                                if (disasterList.size() != 0) {
                                    DisasterList disasterList = SignInActivity.this.disasterList.get(0);
                                    selectedDisasterIds.add(Integer.parseInt(disasterList.getId()));
                                    fillFormFromDisaster(disasterList);
                                    setDisasterName(disasterList.getName());
                                } else {
                                    tvDisasterName.setText(getString(R.string.sign_in_select_disaster));
                                }

                                // Made clickable again so the user can open the selection dialog,
                                // including after a retry made it unclickable.
                                tvDisasterName.setClickable(true);
                                disasterLoadFailed = false;
                                break;
                            case 1:
                                showDisasterLoadError();
                                break;
                            case 2:
                                sessionManager.showTokenInvalidDialog(SignInActivity.this);
                                break;
                        }
                    }
                } else {
                    Log.d(TAG, "onResponse: " + response.message());
                    showDisasterLoadError();
                }
            }

            @Override
            public void onError(retrofit2.Call<ListWrapper<DisasterList>> call, Throwable t) {
                dialog.dismissWithAnimation();
                showDisasterLoadError();
            }
        });
    }

    /**
     * With exactly one intent disaster the label shows its name, loses its icon and becomes
     * unclickable, and its id is selected; with zero or several the user must pick one.
     */
    private void setupSingleDisaster() {
        disasterLoadFailed = false;

        if (disasters.size() == 1) {
            Disaster disaster = disasters.get(0);

            Integer id = Integer.parseInt(disaster.getId());
            String name = disaster.getName();

            tvDisasterName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvDisasterName.setText(name);
            tvDisasterName.setClickable(false);
            selectedDisasterIds.add(id);
        } else {
            tvDisasterName.setText(getString(R.string.sign_in_select_disaster));
            tvDisasterName.setClickable(true);
        }
    }

    @SuppressWarnings("deprecation")
    private void checkGeocoderAndLookup() {
        if (lastLocation == null) {
            return;
        }
        // Determine whether a Geocoder is available.
        if (!Geocoder.isPresent()) {
            tvCurrentLocation.setText(getString(R.string.sing_in_hint_tap_to_search));
            ToastHelper.makeText(this, R.string.location_no_geocoder_available, Toast.LENGTH_LONG).show();
            return;
        }

        startFetchAddressService();
    }

    /**
     * Returns true when any check fails. Every check runs, so each problem shows its own message;
     * for example no location and a blank companion count give a toast plus a field error and
     * return true.
     */
    private boolean validateInputs() {
        boolean hasError = false;
        if ((longitude == 0 & latitude == 0)) {
            hasError = true;
            Toast.makeText(SignInActivity.this, getString(R.string.sign_in_error_location), Toast.LENGTH_SHORT).show();
        }

        if (selectedDisasterIds.isEmpty()) {
            hasError = true;
            Toast.makeText(SignInActivity.this, getString(R.string.sign_in_error_disaster), Toast.LENGTH_SHORT).show();
        }

        if (TextUtils.isEmpty(etNoOfCompanions.getText().toString())) {
            etNoOfCompanions.setError(getString(R.string.required_field));
            hasError = true;
        }

        return hasError;
    }

    /**
     * Picks the disaster source by mode; also the retry entry point after a failed load.
     */
    private void initDisasters() {
        if (isForced) {
            setupSingleDisaster();
        } else {
            loadDisasterDetails();
        }
    }

    @Override
    protected void initContent() {
        setTitle(getString(R.string.header_sign_in));
        setActionBarButtons(false, true);

        // A missing extra counts as forced mode and as back allowed.
        isForced = getIntent().getBooleanExtra("is_forced", true);
        hasBack = getIntent().getBooleanExtra("has_back", true);
        lastDisasterId = getIntent().getIntExtra("disaster_last", -1);

        if (!hasBack) {
            backButton.setVisibility(View.GONE);
        }

        // The extra holds a JSON array of Disaster objects, parsed with a Gson TypeToken so the
        // generic list type is kept.
        String disaster = getIntent().getStringExtra("disaster_id");
        if (!TextUtils.isEmpty(disaster)) {
            Type type = new TypeToken<ArrayList<Disaster>>() {
            }.getType();
            Gson gson = new Gson();
            ArrayList<Disaster> ds = gson.fromJson(disaster, type);
            disasters.addAll(ds);
        }

        apiService = ApiClient.getInstance().getApi();
        sessionManager = SessionManager.getInstance(getApplicationContext());
        userSession = sessionManager.getSession();
        idsRequest = new Ids();
        idsRequest.setUserId(userSession.getUserId());

        // A Handler made with no arguments binds to the calling thread's Looper, so address
        // results are delivered on the thread that runs initContent.
        addressResultReceiver = new AddressResultReceiver(new Handler());
        buildGoogleApiClient();
        createLocationRequest();
        buildLocationSettingsRequest();
        checkLocationSettings();
        setupViews();
        initDisasters();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_in;
    }

    /**
     * Asks for high-accuracy fixes about every 10 s, and accepts them as often as every 5 s.
     */
    protected void createLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.setInterval(10000); // 10 seconds
        locationRequest.setFastestInterval(5 * 1000); // 5 seconds
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS:
                if (resultCode == Activity.RESULT_OK) {
                    // The user turned location on, so updates can begin; on refusal the label asks
                    // them to search by hand.
                    startLocationUpdates();
                } else {
                    tvCurrentLocation.setText(getString(R.string.sing_in_hint_tap_to_search));
                }
                break;
            case REQUEST_SELECT_LOCATION:
                // A picked location overrides tracking. locationPicked stops later geocoder
                // results from replacing it. A missing coordinate defaults to 0, which
                // validation then rejects.
                if (resultCode == RESULT_OK) {
                    address = data.getStringExtra("location");
                    latitude = data.getDoubleExtra("latitude", 0);
                    longitude = data.getDoubleExtra("longitude", 0);
                    tvCurrentLocation.setText(address);
                    // A Location with an empty provider name, used only to carry the picked
                    // coordinates.
                    Location location = new Location("");
                    location.setLatitude(latitude);
                    location.setLongitude(longitude);
                    lastLocation = location;
                    locationPicked = true;
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (!hasBack) {
            if (backPressedOnce) {
                setResult(292);
                finish();
                return;
            }

            backPressedOnce = true;
            ToastHelper.makeText(this, getString(R.string.sign_in_disaster), Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 1000);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Object tag = buttonView.getTag();
        if (tag instanceof SafeZoneSupply) {
            SafeZoneSupply supplies = (SafeZoneSupply) buttonView.getTag();
            if (isChecked) {
                selectedSupplyIds.add(supplies.getSuppliesID());
            } else {
                // The cast makes this remove(Object), dropping the id value; an int would be read
                // as a list index.
                selectedSupplyIds.remove((Integer) supplies.getSuppliesID());
            }
        }
    }

    @OnClick(R.id.tvCurrentLocation)
    public void onClickCurrentLocation() {
        startActivityForResult(new Intent(this, AutoCompleteLocationActivity.class), REQUEST_SELECT_LOCATION);
    }

    @OnCheckedChanged(R.id.cbNeedHelp)
    public void onClickNeedHelp(boolean checked) {
        if (!checked) {
            resetChecklist();
        }

        mCheckList.setVisibility(checked ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.tvDisasterName)
    public void onClickSelectDisaster() {
        if (disasterLoadFailed) {
            tvDisasterName.setText(getString(R.string.sign_in_loading_disasters));
            tvDisasterName.setClickable(false);
            initDisasters();
            return;
        }

        if (disasters.isEmpty() && disasterList.isEmpty()) {
            return;
        }
        SignInDisasterDialogFragment dialogFragment = SignInDisasterDialogFragment.newInstance(disasters, disasterList, isForced, lastDisasterId);
        dialogFragment.setListener(disasterSelectionListener);
        dialogFragment.show(getSupportFragmentManager(), dialogFragment.getClass().getSimpleName());
    }

    @OnClick(R.id.ibStatusInfo)
    public void onClickStatusInfo() {
        if (!UiUtils.isClickAllowed()) {
            return;
        }
        StatusDialog dialog = new StatusDialog();
        dialog.showStatus(SignInActivity.this);
    }

    @OnClick(R.id.fabSubmit)
    public void onClickSubmit() {
        boolean hasError = validateInputs();
        if (!hasError && UiUtils.isClickAllowed()) {
            submitSignIn();
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        startLocationUpdates();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        checkGeocoderAndLookup();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.i(TAG, "Connection failed: ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode());
    }

    @Override
    public void onConnectionSuspended(int i) {
        googleApiClient.connect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        cbFirstAid.setOnCheckedChangeListener(null);
        cbFlashlight.setOnCheckedChangeListener(null);
        cbFood.setOnCheckedChangeListener(null);
        cbBlankets.setOnCheckedChangeListener(null);
        addressResultReceiver = null;
    }

    @Override
    public void onLocationChanged(Location location) {
        lastLocation = location;
        checkGeocoderAndLookup();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopLocationUpdates();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (googleApiClient != null && address == null) {
            locationPicked = false;
            googleApiClient.connect();
        }
    }

    @OnItemSelected(R.id.spnStatus)
    public void onStatusSelected(int position) {
        switch (position) {
            default:
                cbNeedHelp.setChecked(false);
                cbNeedHelp.setEnabled(false);
                spnStatus.setBackgroundResource(R.drawable.status_safe);
                break;
            case 1:
                cbNeedHelp.setEnabled(true);
                cbNeedHelp.setChecked(true);
                spnStatus.setBackgroundResource(R.drawable.status_threat);
                break;
            case 2:
                cbNeedHelp.setEnabled(true);
                cbNeedHelp.setChecked(true);
                spnStatus.setBackgroundResource(R.drawable.status_urgent);
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
    }

    /**
     * Returns the first entry marked selected, or null when none is.
     */
    private DisasterList getFirstSelectedDisaster(List<DisasterList> disasters) {
        List<DisasterList> disasterList = new ArrayList<>();
        for (DisasterList disaster : disasters) {
            if (disaster.isSelected()) {
                disasterList.add(disaster);
            }
        }

        if (!disasterList.isEmpty()) {
            return disasterList.get(0);
        }

        return null;
    }

    /**
     * A null or empty text falls back to the select-disaster prompt.
     */
    private void setDisasterName(String text) {
        if (TextUtils.isEmpty(text)) {
            tvDisasterName.setText(getString(R.string.sign_in_select_disaster));
            return;
        }

        tvDisasterName.setText(text);
    }

    /**
     * Clears selectedDisasterIds, then adds the id of each selected entry and joins their names
     * with ", ". For example, with A and C selected out of A, B, C it returns "A, C" and leaves
     * two ids; with none selected it returns "" and leaves the ids empty.
     */
    private String getSelectedDisasterListNames(List<DisasterList> disasters) {
        StringBuilder disasterNames = new StringBuilder();

        selectedDisasterIds.clear();

        String separator = "";
        for (DisasterList disaster : disasters) {
            if (disaster.isSelected()) {
                selectedDisasterIds.add(Integer.parseInt(disaster.getId()));
                disasterNames.append(separator).append(disaster.getName());
                separator = ", ";
            }
        }

        return disasterNames.toString();
    }

    /**
     * Same as the DisasterList version, applied to the intent disasters.
     */
    private String getSelectedDisasterNames(List<Disaster> disasters) {
        StringBuilder disasterNames = new StringBuilder();

        selectedDisasterIds.clear();

        String separator = "";
        for (Disaster disaster : disasters) {
            if (disaster.isSelected()) {
                selectedDisasterIds.add(Integer.parseInt(disaster.getId()));
                disasterNames.append(separator).append(disaster.getName());
                separator = ", ";
            }
        }

        return disasterNames.toString();
    }

    /**
     * Reads every stored SafeZoneSupply sorted by its arrangement field, then inflates one
     * CheckBox for each, tagged with its supply and wired to onCheckedChanged. Checkbox order
     * follows arrangement ascending.
     */
    private void loadSupplies() {
        RealmQuery<SafeZoneSupply> query = Realm.getDefaultInstance().where(SafeZoneSupply.class);
        query.sort("arrangement", Sort.ASCENDING);
        RealmResults<SafeZoneSupply> results = query.findAll();

        ArrayList<SafeZoneSupply> supplies = new ArrayList<>();
        supplies.addAll(results);

        supplyCheckBoxes = new ArrayList<>();
        for (SafeZoneSupply supply : supplies) {
            CheckBox checkBox = (CheckBox) LayoutInflater.from(SignInActivity.this)
                    .inflate(R.layout.view_checkbox, null, false);
            checkBox.setText(supply.getName());
            checkBox.setTag(supply);
            checkBox.setOnCheckedChangeListener(SignInActivity.this);
            supplyCheckBoxes.add(checkBox);
            containerSupplies.addView(checkBox);
        }
    }

    /**
     * Drops each intent disaster whose id string equals a selected id, then clears the selection.
     * Ids are compared as text, so id "12" matches selected 12.
     */
    private void removeSelectedDisasters() {
        List<Disaster> toRemove = new ArrayList<>();
        for (Disaster disaster : disasters) {
            for (Integer selectedId : selectedDisasterIds) {
                if (String.valueOf(selectedId).equals(disaster.getId())) {
                    toRemove.add(disaster);
                }
            }
        }

        disasters.removeAll(toRemove);
        selectedDisasterIds.clear();
    }

    /**
     * Receives the address service's reply; its results are only used when the user has not picked
     * a place.
     */
    class AddressResultReceiver extends ResultReceiver {

        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, @Nullable Bundle resultData) {
            // The coordinates come from lastLocation when the result arrives, not when the lookup
            // started. A picked place is kept.
            if (!locationPicked) {
                address = resultData.getString("com.peldania.assist.RESULT_DATA_KEY");
                city = resultData.getString("com.peldania.assist.RESULT_DATA_KEY.CITY");
                longitude = lastLocation.getLongitude();
                latitude = lastLocation.getLatitude();
                // Result code 0 counts as success and shows the address; any other code shows the
                // search hint.
                updateLocationLabel(resultCode == 0);
            }
            // Runs whether or not the result was used, so one result ends the current round of
            // updates.
            stopLocationUpdates();
        }
    }

    /**
     * Shows the stored address on success; otherwise asks the user to search for a place.
     */
    private void updateLocationLabel(boolean success) {
        if (success) {
            tvCurrentLocation.setText(address);
        } else {
            tvCurrentLocation.setText(getString(R.string.sing_in_hint_tap_to_search));
        }
    }

    /**
     * The toolbar back button finishes at once, without onBackPressed's double-press rule; when
     * hasBack is false initContent has already hidden it.
     */
    private void setupViews() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvCurrentLocation.setText(R.string.sign_in_locating);
        tvDisasterName.setText(R.string.sign_in_loading_disasters);
        spnStatus.setAdapter(new SigninStatusAdapter(SignInActivity.this));
        cbFirstAid.setTag(AppConstants.FIRST_AID);
        cbFlashlight.setTag(AppConstants.FLASHLIGHT);
        cbFood.setTag(AppConstants.FOOD);
        cbBlankets.setTag(AppConstants.BLANKETS);

        cbFirstAid.setOnCheckedChangeListener(this);
        cbFlashlight.setOnCheckedChangeListener(this);
        cbFood.setOnCheckedChangeListener(this);
        cbBlankets.setOnCheckedChangeListener(this);

        // Both dialogs are built once here and only shown later by submit and success handling.
        submitDialog = AlertDialogs.showProgress(this, getString(R.string.loading_submitting));

        successDialog = AlertDialogs.showSuccessRes(this, R.string.no_header, R.string.sign_in_msg_dialog);
        // Confirming the success dialog closes the activity.
        successDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                successDialog.dismiss();
                finish();
            }
        });

        // Load Safe Zone Supplies
        loadSupplies();
    }

    /**
     * Relies on loadSupplies having filled supplyCheckBoxes, which setupViews does before any user
     * input.
     */
    private void resetChecklist() {
        cbFirstAid.setChecked(false);
        cbFlashlight.setChecked(false);
        cbFood.setChecked(false);
        cbBlankets.setChecked(false);
        for (CheckBox cb : supplyCheckBoxes) {
            cb.setChecked(false);
        }
        etNoOfCompanions.setText("0");
    }

    /**
     * Copies a server entry into the form: message with the cursor at its end, need help when the
     * flag equals 1, status through ThreatLevel, and companion count. Supply boxes are checked by
     * comparing each supply id as text with the entry's list, so ["2","5"] checks ids 2 and 5 and
     * unchecks the rest; a null list leaves the boxes unchanged.
     */
    private void fillFormFromDisaster(DisasterList disaster) {
        etMessage.setText(disaster.getMessage());
        etMessage.setSelection(etMessage.getText().length());
        boolean needHelp = disaster.getNeedHelp() == 1;
        cbNeedHelp.setChecked(needHelp);
        mCheckList.setVisibility(needHelp ? View.VISIBLE : View.GONE);
        spnStatus.setSelection(ThreatLevel.fromPosition(disaster.getStatus()).ordinal());
        etNoOfCompanions.setText(String.valueOf(disaster.getNumberOfPersons()));

        List<String> suppliesNeeded = disaster.getSuppliesNeeded();
        if (suppliesNeeded != null) {
            for (int i = 0; i < containerSupplies.getChildCount(); i++) {
                CheckBox child = (CheckBox) containerSupplies.getChildAt(i);
                SafeZoneSupply supply = (SafeZoneSupply) child.getTag();
                child.setChecked(suppliesNeeded.contains(String.valueOf(supply.getSuppliesID())));
            }
        }
    }

    /**
     * Marks the load as failed so the next tap on the label retries, and shows the failure text
     * both on the label and as a toast.
     */
    private void showDisasterLoadError() {
        disasterLoadFailed = true;

        tvDisasterName.setText(disasterFailed);
        tvDisasterName.setClickable(true);

        showToast(disasterFailed);
    }

    @SuppressWarnings("deprecation")
    private void startFetchAddressService() {
        // Start the service that resolves the address of the last location
        Intent intent = new Intent(this, FetchAddressIntentService.class);
        // The service reports back through this receiver and resolves the location passed
        // alongside it.
        intent.putExtra("com.peldania.assist.RECEIVER", addressResultReceiver);
        intent.putExtra("com.peldania.assist.LOCATION_DATA_EXTRA", lastLocation);
        startService(intent);
    }

    /**
     * Skipped when not connected, since there are no updates to remove then.
     */
    private void stopLocationUpdates() {
        if (googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
        }
    }

    /**
     * Builds the check-in from the form and sends it. Status is the spinner position plus one, so
     * position 0 is sent as 1. A blank companion field is set to "0" before parsing. Response code
     * 0 goes to handleSignInSuccess, 1 shows the server's message, 2 shows the invalid-token
     * dialog; an HTTP error or network failure shows the error text.
     */
    private void submitSignIn() {
        // The same no-location check as validateInputs, kept here so this method never sends 0,0.
        if ((longitude == 0 & latitude == 0)) {
            SweetAlertDialog dialog = AlertDialogs.showInfo(this, getString(R.string.sign_in_title_dialog),
                    getString(R.string.sign_in_please_set_location));
            dialog.show();
            return;
        }

        submitDialog.show();
        Integer userId = Integer.valueOf(userSession.getUserId());
        String longitude = String.valueOf(this.longitude);
        String latitude = String.valueOf(this.latitude);
        String message = etMessage.getText().toString().trim();
        int status = spnStatus.getSelectedItemPosition() + 1;
        int needHelp = cbNeedHelp.isChecked() ? 1 : 0;

        if (etNoOfCompanions.getText().toString().isEmpty()) {
            etNoOfCompanions.setText("0");
        }

        Integer companions = Integer.parseInt(etNoOfCompanions.getText().toString());
        SignIn signInRequest = new SignIn(userId, address, city, longitude, latitude,
                status, message, needHelp, companions, selectedSupplyIds, selectedDisasterIds);

        apiService.saveCheckIn(userSession.getAccessToken(), signInRequest).enqueue(new NetworkCallback<BaseAPI>() {
            @Override
            public void onSuccess(retrofit2.Call<BaseAPI> call, retrofit2.Response<BaseAPI> response) {
                submitDialog.dismiss();
                if (response.isSuccessful()) {
                    BaseAPI signInResponse = response.body();
                    if (signInResponse != null) {
                        switch (signInResponse.getResponseCode()) {
                            case 0: // Success
                                handleSignInSuccess();
                                break;
                            case 1:
                                SweetAlertDialog dialog = AlertDialogs.showInfo(SignInActivity.this, getString(R.string.sign_in_title_dialog),
                                        signInResponse.getSystem().getMessage());
                                dialog.show();
                                break;
                            case 2:
                                sessionManager.showTokenInvalidDialog(SignInActivity.this);
                                break;
                        }
                    }
                } else {
                    String message = response.message();
                    SweetAlertDialog dialog = AlertDialogs.showInfo(SignInActivity.this, getString(R.string.sign_in_title_dialog),
                            message);
                    dialog.show();
                }
            }

            @Override
            public void onError(retrofit2.Call<BaseAPI> call, Throwable t) {
                submitDialog.dismiss();
                SweetAlertDialog dialog = AlertDialogs.showInfo(SignInActivity.this, getString(R.string.sign_in_title_dialog),
                        t.getLocalizedMessage());
                dialog.show();
            }
        });
    }

    /**
     * The client connects in onStart and disconnects in onStop; its callbacks are this activity.
     */
    private synchronized void buildGoogleApiClient() {
        googleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    @SuppressWarnings("deprecation")
    private void startLocationUpdates() {
        if (googleApiClient.isConnected()) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
        }
    }

    /**
     * Outside forced mode, or when this submission covered as many disasters as remain, shows the
     * final success dialog. Otherwise it reports that more disasters are pending, removes the
     * submitted ones, preselects the last one if only one is left, and resets status and message.
     * For example, with three disasters and one submitted, two remain for the user to pick; after
     * one more, the last is preselected.
     */
    private void handleSignInSuccess() {
        if (isForced) {
            if (selectedDisasterIds.size() == disasters.size()) {
                successDialog.show();
                return;
            }

            AlertDialogs.showSuccessRes(this, R.string.sign_in_title_dialog, R.string.sing_in_next_disaster_msg).show();
            removeSelectedDisasters();
            if (disasters.size() == 1) {
                Disaster disaster = disasters.get(0);

                Integer id = Integer.parseInt(disaster.getId());
                String name = disaster.getName();

                tvDisasterName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvDisasterName.setText(name);
                tvDisasterName.setClickable(false);
                selectedDisasterIds.add(id);
            }

            spnStatus.setSelection(0);
            etMessage.setText("");
            return;
        }

        successDialog.show();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onResult(LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                startLocationUpdates();
                break;

            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                try {
                    // Show the dialog by calling startResolutionForResult(), and check the result
                    // in onActivityResult().
                    status.startResolutionForResult(this, REQUEST_CHECK_SETTINGS);
                } catch (IntentSender.SendIntentException e) {
                    tvCurrentLocation.setText(getString(R.string.sing_in_hint_tap_to_search));
                }
                break;

            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                tvCurrentLocation.setText(getString(R.string.sing_in_hint_tap_to_search));
                break;
        }
    }
}
