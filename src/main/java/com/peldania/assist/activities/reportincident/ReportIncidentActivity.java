/*
 * Runs the screen where a user writes an incident report, attaches a place and an optional photo,
 * marks it for admins only, and may also share it to social accounts. Location, uploading,
 * submitting and social posting all go through the presenter, which calls back into this activity
 * through the view methods. The device location flows from onConnected through the presenter to
 * showLocation, then to an address lookup service, and returns through AddressResultReceiver. A
 * report with a photo is sent in two steps: uploadImage first, then submitReport from
 * onImageUploaded once a URL comes back. Results return with request code 1 for location settings,
 * 2 for place search, 3 for camera, 4 for gallery, and 10002 for app settings.
 */
package com.peldania.assist.activities.reportincident;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.AccessToken;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.plus.PlusShare;
import com.peldania.assist.R;
import com.peldania.assist.activities.BaseActivity;
import com.peldania.assist.activities.SettingsActivity;
import com.peldania.assist.activities.capture_camera.SquareCameraActivity;
import com.peldania.assist.activities.search_location.AutoCompleteLocationActivity;
import com.peldania.assist.dialogs.AlertDialogs;
import com.peldania.assist.model.ReportIncidentEvent;
import com.peldania.assist.utils.CharFilters;
import com.peldania.assist.utils.PermissionRequester;
import com.peldania.assist.utils.SessionManager;
import com.peldania.assist.utils.UiUtils;
import com.peldania.assist.utils.location.FetchAddressIntentService;
import com.peldania.assist.utils.social.AccountUtils;
import com.peldania.assist.utils.social.AppCacheCleaner;
import com.peldania.assist.widgets.ToastHelper;

import org.greenrobot.eventbus.EventBus;


import java.io.IOException;

/**
 * Serves as the view side of the report presenter and as the connection listener for the Google
 * API client that it builds.
 */
public class ReportIncidentActivity extends BaseActivity implements View.OnClickListener,
        ReportIncidentView, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    public static final String TAG = ReportIncidentActivity.class.getSimpleName();

    /**
     * Created in initContent. Submitting, uploading, location and social posting are all delegated
     * to it, so every later call depends on that setup.
     */
    private ReportIncidentPresenter presenter;
    /**
     * Becomes true once an address is resolved or a place is picked from search. After that,
     * showLocation ignores new location fixes, so a later fix cannot overwrite the place.
     */
    private boolean hasLocation;

    @BindView(R.id.ivSelectedRecipientAdminOnly)
    ImageView ivSelectedRecipientAdminOnly;
    @BindView(R.id.ivShowReportIncidentImage)
    ImageView ivShowReportIncidentImage;
    @BindView(R.id.ivShowReportIncidentCamera)
    ImageView ivShowReportIncidentCamera;
    @BindView(R.id.ivRemoveReportIncidentImage)
    ImageView ivRemoveReportIncidentImage;
    @BindView(R.id.etMessage)
    EditText etMessage;
    @BindView(R.id.tvCurrentLocation)
    TextView tvCurrentLocation;
    @BindView(R.id.cbTwitter)
    CheckBox cbTwitter;
    @BindView(R.id.cbGPlus)
    CheckBox cbGPlus;
    @BindView(R.id.cbFacebook)
    CheckBox cbFacebook;

    /**
     * Built once in initContent and then shown, hidden and queried by the progress methods.
     */
    private SweetAlertDialog loadingDialog;

    /**
     * Holds the last string the address receiver delivered. It is stored even when the lookup
     * fails, but it is only displayed and used on success.
     */
    protected String currentAddress;
    /**
     * Holds the place text sent with the report. onClickSubmit refuses to submit while it is null
     * or empty. It is set from a resolved address or from a search result.
     */
    private String selectedLocation;

    /**
     * Built in initContent with a new Handler, so results are delivered on the looper of the
     * thread that created it. The same instance is passed to every address lookup.
     */
    private AddressResultReceiver addressReceiver;

    private SessionManager sessionManager;

    /**
     * Rebuilt on every tap of the camera icon. openCamera and the permission callback cancel it,
     * so both assume the chooser has been built first.
     */
    private AlertDialog chooserDialog;
    private SweetAlertDialog permissionDialog;
    /**
     * Replaced on every requestCameraPermission call. onRequestPermissionsResult forwards results
     * to whichever instance is current.
     */
    private PermissionRequester permissionHelper;

    /**
     * Holds the bitmap that onClickSubmit uploads. It is set by the camera or gallery result and
     * cleared when the photo is discarded.
     */
    private Bitmap capturedImage;

    /**
     * Stops explanation dialogs from stacking. It is set true when a permission dialog is shown
     * and reset when that dialog's button is pressed.
     */
    private boolean isPermissionDialogShowing = false;
    /**
     * Flipped by each tap on the admin-only row and passed unchanged to submitReport.
     */
    private boolean isAdminOnly = false;

    /**
     * The back button and the message field both route to onClick, which acts only on the back
     * button id. The CharFilters filter limits which characters the message can contain.
     */
    private void setupViews() {
        this.backButton.setOnClickListener(this);
        this.etMessage.setOnClickListener(this);
        // Stays as a placeholder until the address receiver reports, or the settings resolution
        // fails or is cancelled.
        this.tvCurrentLocation.setText(getString(R.string.report_hint_locating));

        etMessage.setFilters(new InputFilter[]{CharFilters.charFilter});
    }

    /**
     * Acts only when a box becomes checked. It checks that the matching account is linked: a
     * current Facebook access token, a stored Twitter token, or a non-empty Google Plus name. If
     * the account is not linked, it shows a dialog whose buttons both uncheck the box again.
     * Unchecking a box does nothing here.
     */
    @OnCheckedChanged({R.id.cbFacebook, R.id.cbGPlus, R.id.cbTwitter})
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (checked) {
            if (button == cbFacebook) {
                if (AccessToken.getCurrentAccessToken() == null) {
                    showActivateAccountDialog(button);
                }
            } else if (button == cbTwitter) {
                if (AccountUtils.getTwitterAccessToken(getApplicationContext()) == null) {
                    showActivateAccountDialog(button);
                }
            } else if (button == cbGPlus) {
                if (TextUtils.isEmpty(AccountUtils.getGooglePlusName(getApplicationContext()))) {
                    showActivateAccountDialog(button);
                }
            }
        }
    }

    /**
     * Opens this app's system details page, where a permanently denied camera permission can be
     * granted by hand. Code 10002 has no case in onActivityResult, so only the presenter sees the
     * result.
     */
    private void openAppSettings() {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 10002);
    }

    /**
     * SquareCameraActivity answers under request code 3, which onActivityResult decodes from the
     * "image" byte array extra.
     */
    private void openCamera() {
        startActivityForResult(
                new Intent(ReportIncidentActivity.this, SquareCameraActivity.class),
                3);
        chooserDialog.cancel();
    }

    /**
     * The session manager must exist before the presenter, which is given its session. The address
     * receiver must exist before any showLocation call can start a lookup.
     */
    @Override
    protected void initContent() {
        setTitle(getString(R.string.header_report_incident));
        setActionBarButtons(false, true);

        sessionManager = SessionManager.getInstance(getApplicationContext());
        presenter = new ReportIncidentPresenterImpl(this, sessionManager.getSession());

        loadingDialog = AlertDialogs.showProgress(this, getString(R.string.loading_reporting));

        addressReceiver = new AddressResultReceiver(new Handler());
        getGoogleApiClient();

        setupViews();
    }

    /**
     * This and the next two methods all act on the single loadingDialog built in initContent.
     */
    @Override
    public boolean isProgressShowing() {
        return loadingDialog.isShowing();
    }

    @Override
    public void showProgress() {
        loadingDialog.show();
    }

    @Override
    public void hideProgress() {
        loadingDialog.dismiss();
    }

    /**
     * Leaves the expired-login prompt to SessionManager.
     */
    @Override
    public void showLoginRequired() {
        sessionManager.showTokenInvalidDialog(this);
    }

    @Override
    public void showErrorMessage(int stringResource) {
        ToastHelper.makeText(this, stringResource, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showDialog(int stringResource, String message) {
        AlertDialogs.showInfo(this, getString(stringResource), message).show();
    }

    @Override
    public void handleFacebookAuthError() {
        AppCacheCleaner.requestFacebookLogin(this);
    }

    /**
     * Builds a new client with the location API on each call, with this activity registered for
     * both connection and failure callbacks.
     */
    @Override
    public GoogleApiClient getGoogleApiClient() {
        return new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * Second half of submitting with a photo: the report goes out with the uploaded URL. The
     * location and message are read now, not when submit was tapped.
     */
    @Override
    public void onImageUploaded(String imageUrl) {
        presenter.submitReport(
                selectedLocation,
                etMessage.getText().toString().trim(),
                isAdminOnly, imageUrl);
    }

    /**
     * Forwards results to the helper built by the most recent requestCameraPermission call.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Builds a helper for request code 10001 and asks it for CAMERA. If the permission is granted,
     * the camera opens. A plain denial offers to ask again, and a permanent denial offers the
     * settings page. Before the system prompt appears, the chooser is closed.
     */
    private void requestCameraPermission() {
        permissionHelper = new PermissionRequester(
                this,
                10001,
                new PermissionRequester.PermissionCallback() {
                    @Override
                    public void askPermissions(final String[] permissions, int requestCode) {
                        chooserDialog.cancel();
                        requestPermissions(permissions, requestCode);
                    }

                    @Override
                    public void onDenied() {
                        // If an explanation dialog is already up, a repeated denial does not stack
                        // a second one on top.
                        if (isPermissionDialogShowing) {
                            return;
                        }

                        permissionDialog = AlertDialogs.showChoice(
                                ReportIncidentActivity.this,
                                "Permissions",
                                getString(R.string.message_permission_camera),
                                "Okay",
                                new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        permissionDialog.dismiss();
                                        // The flag is cleared before asking again, so that another
                                        // denial can show the dialog again.
                                        isPermissionDialogShowing = false;
                                        requestCameraPermission();
                                    }
                                });
                        if (!isPermissionDialogShowing) {
                            isPermissionDialogShowing = true;
                            permissionDialog.show();
                        }

                    }

                    @Override
                    public void onDeniedPermanently() {
                        // Same guard as in onDenied, for the permanent-denial dialog.
                        if (isPermissionDialogShowing) {
                            return;
                        }

                        permissionDialog = AlertDialogs.showChoice(
                                ReportIncidentActivity.this,
                                "Permissions",
                                getString(R.string.message_permission_camera),
                                "Okay",
                                new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        permissionDialog.dismiss();
                                        isPermissionDialogShowing = false;
                                        // After a permanent denial the system no longer prompts,
                                        // so the settings page is the only way to grant the
                                        // permission.
                                        openAppSettings();
                                    }
                                });
                        if (!isPermissionDialogShowing) {
                            isPermissionDialogShowing = true;
                            permissionDialog.show();
                        }

                    }

                    @Override
                    public void onAllGranted() {
                        openCamera();
                    }
                });
        permissionHelper.request(Manifest.permission.CAMERA);
    }

    /**
     * Tries to start location updates first, then asks for the last known location. It stops only
     * when both permissions are missing. For example, fine denied and coarse granted makes the
     * condition false, so requestLastLocation still runs.
     */
    @Override
    public void onConnected(Bundle bundle) {
        onLocationSettingsSuccess();

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) return;

        presenter.requestLastLocation();
    }

    /**
     * Each fix that arrives before hasLocation is set starts a new address lookup, with the fix
     * passed as a Parcelable extra. The result comes back through addressReceiver under the same
     * key strings.
     */
    @Override
    public void showLocation(Location location) {
        if (hasLocation) return;

        Intent intent = new Intent(this, FetchAddressIntentService.class);
        intent.putExtra("com.peldania.assist.RECEIVER", addressReceiver);
        intent.putExtra("com.peldania.assist.LOCATION_DATA_EXTRA", location);
        startService(intent);
    }

    /**
     * On success, the address is shown, becomes the report's location, and locks out later fixes.
     * On failure, the user is asked to tap and search, and selectedLocation keeps its earlier
     * value.
     */
    private void updateLocationDisplay(boolean isSuccess) {
        if (isSuccess) {
            hasLocation = true;
            tvCurrentLocation.setText(currentAddress);
            selectedLocation = currentAddress;
        } else {
            tvCurrentLocation.setText(getString(R.string.report_hint_tap_to_search));
        }
    }

    @Override
    public void showHint(int stringResource) {
        tvCurrentLocation.setText(getString(stringResource));
    }

    /**
     * Facebook and Twitter posting starts right away through the presenter. The Google Plus share
     * waits until the success dialog is confirmed, because it opens its own screen. After that,
     * the activity finishes and a ReportIncidentEvent(true) is posted on the default EventBus for
     * any subscribers.
     */
    @Override
    public void onReportSubmitted() {
        shareToSocialNetworks();
        final SweetAlertDialog dialog = AlertDialogs.showSuccess(
                this,
                getString(R.string.header_report_incident),
                getString(R.string.dialog_message_report_incident_success));
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // The dialog is dismissed only while the activity is not already finishing.
                if (!isFinishing()) {
                    dialog.dismiss();
                }

                if (cbGPlus.isChecked()) {
                    shareToGooglePlus();
                }

                finish();
                EventBus.getDefault().post(new ReportIncidentEvent(true));
            }
        });

        dialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_incident;
    }

    /**
     * The whole input area opens place search, which answers under request code 2.
     */
    @OnClick(R.id.llReportIncidentInputArea)
    public void onClickCurrentLocation() {
        openLocationSearch();
    }

    private void openLocationSearch() {
        startActivityForResult(
                new Intent(ReportIncidentActivity.this, AutoCompleteLocationActivity.class),
                2);
    }

    /**
     * Shares the untrimmed message as plain text through a PlusShare intent.
     */
    private void shareToGooglePlus() {
        startActivity(new PlusShare.Builder(this)
                .setType("text/plain")
                .setText(etMessage.getText().toString())
                .getIntent());
    }

    /**
     * Facebook posts the trimmed message only when already logged in; otherwise a login is
     * requested and nothing is posted from here. Twitter gets the untrimmed text cut to 140
     * characters. For example, a 150-character message sends characters 0 to 139.
     */
    private void shareToSocialNetworks() {
        if (cbFacebook.isChecked()) {
            if (AppCacheCleaner.isFacebookLoggedIn()) {
                presenter.postToFacebook(etMessage.getText().toString().trim());
            } else {
                AppCacheCleaner.requestFacebookLogin(this);
            }
        }

        if (cbTwitter.isChecked()) {
            String msg = etMessage.getText().toString();
            if (msg.length() > 140) {
                msg = msg.substring(0, 140);
            }
            presenter.postToTwitter(msg);
        }
    }

    /**
     * Asks the presenter to connect again when the connection is suspended.
     */
    @Override
    public void onConnectionSuspended(int i) {
        presenter.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    /**
     * Called from onConnected and after a successful settings resolution. It starts updates only
     * when the presenter is connected and at least one of fine or coarse location is granted.
     */
    @Override
    public void onLocationSettingsSuccess() {
        if (presenter.isConnected()) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) return;

            presenter.startLocationUpdates();
        }
    }

    @Override
    public void showResolution(Status status) {
        // Show system dialog to let user set up their device settings
        try {
            // Request code 1 comes back to onActivityResult case 1. If the resolution cannot be
            // launched, the user is asked to search instead.
            status.startResolutionForResult(this, 1);
        } catch (IntentSender.SendIntentException e) {
            tvCurrentLocation.setText(getString(R.string.report_hint_tap_to_search));
        }
    }

    /**
     * Both the back button and the message field call this, but only the back button id closes the
     * screen.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.abBack) finish();
    }

    /**
     * Every result is passed to the presenter first, including codes with no case below, such as
     * 10002. Then the result is handled by request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        presenter.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // The result of the resolution started in showResolution.
            case 1: // location settings resolution
                if (resultCode == Activity.RESULT_OK) {
                    onLocationSettingsSuccess();
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    tvCurrentLocation.setText(getString(R.string.report_hint_tap_to_search));
                }
                break;
            case 2: // location search
                // A cancelled search leaves the earlier location and the display as they were.
                if (resultCode != Activity.RESULT_OK) return;

                String strAdd = data.getStringExtra("location");
                // Missing coordinates default to 0.
                double latitude = data.getDoubleExtra("latitude", 0);
                double longitude = data.getDoubleExtra("longitude", 0);

                // A picked place replaces any resolved address. The presenter gets its coordinates
                // and a null Location. Setting hasLocation stops later fixes from overwriting it.
                selectedLocation = strAdd;
                presenter.setLatLng(new LatLng(latitude, longitude));
                presenter.setLocation(null);
                tvCurrentLocation.setText(selectedLocation);
                hasLocation = true;
                break;
            case 3: // camera
                if (resultCode != Activity.RESULT_OK) return;

                byte[] byteArray = data.getByteArrayExtra("image");
                // The camera bytes are decoded at whatever size they arrive; only gallery images
                // go through scaleBitmap.
                capturedImage = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), capturedImage);
                // Only the preview drawable has rounded corners. capturedImage keeps square
                // corners for upload.
                roundedBitmapDrawable.setCornerRadius(10.0F);
                ivShowReportIncidentImage.setImageDrawable(roundedBitmapDrawable);
                showImagePreview(true);
                break;
            case 4: // gallery
                if (resultCode != Activity.RESULT_OK) return;

                Uri selectedUri = data.getData();
                try {
                    // The gallery image is loaded at full size and then scaled to 480 by 480. On
                    // IOException, the earlier image and preview stay as they were.
                    capturedImage = scaleBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), selectedUri));
                    RoundedBitmapDrawable roundedBitmapDrawable1 = RoundedBitmapDrawableFactory.create(getResources(), capturedImage);
                    roundedBitmapDrawable1.setCornerRadius(10.0F);
                    ivShowReportIncidentImage.setImageDrawable(roundedBitmapDrawable1);
                    showImagePreview(true);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * Always returns a 480 by 480 bitmap, whatever the source shape. For example, 1920 by 1080 is
     * scaled by 0.25 horizontally and about 0.444 vertically. The source is recycled, so callers
     * must not use it afterwards.
     */
    private Bitmap scaleBitmap(Bitmap sourceBitmap) {
        int dimen = 480;

        Bitmap bitmap = Bitmap.createScaledBitmap(sourceBitmap, dimen, dimen, true);
        sourceBitmap.recycle();
        return bitmap;
    }

    /**
     * Builds a two-button chooser on every tap. Gallery asks for any image type through the system
     * chooser with code 4. Camera checks the runtime permission only on Android M and later, since
     * earlier versions grant permissions at install.
     */
    @OnClick({R.id.ivShowReportIncidentCamera})
    public void onCameraReportAnIncidentClick() {
        LayoutInflater inflater = LayoutInflater.from(ReportIncidentActivity.this);
        View view = inflater.inflate(R.layout.view_choose_show_camera_or_gallery, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(ReportIncidentActivity.this);

        builder.setView(view);
        builder.setCancelable(false);
        chooserDialog = builder.create();

        TextView tvTitle = view.findViewById(R.id.tvPrimary);
        tvTitle.setText(getResources().getString(R.string.message_decision_show_camera_or_gallery));

        Button bGallery = view.findViewById(R.id.bFirstOption);
        bGallery.setText(getResources().getString(R.string.dialog_button_show_gallery));
        bGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //goto gallery
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), 4);

                chooserDialog.cancel();
            }
        });

        Button bCamera = view.findViewById(R.id.bSecondOption);
        bCamera.setText(getResources().getString(R.string.dialog_button_show_camera));
        bCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(
                            ReportIncidentActivity.this,
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                        // While an explanation dialog is up, tapping Camera again does not start
                        // another request.
                        if (!isPermissionDialogShowing) {
                            requestCameraPermission();
                        }
                    } else {
                        openCamera();
                    }
                } else {
                    openCamera();
                }

            }
        });

        // Called on the built dialog, this overrides the builder's setting above, so the dialog
        // can be cancelled.
        chooserDialog.setCancelable(true);
        chooserDialog.show();
    }

    /**
     * Discarding clears the bitmap and hides the preview, which brings back the camera icon.
     * Because submit reads the preview's visibility, the report is then sent without a photo.
     */
    @OnClick(R.id.ivRemoveReportIncidentImage)
    public void onRemoveCapturedImageClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ReportIncidentActivity.this);

        builder.setMessage(R.string.message_confirm_photo_discard);
        builder.setPositiveButton(R.string.dialog_button_discard, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                capturedImage = null;
                showImagePreview(false);
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //do nothing
            }
        });

        builder.show();
    }

    /**
     * Each tap flips the flag and swaps the icon to match it.
     */
    @OnClick(R.id.llReportToAdminOnly)
    public void onReportToAdminOnlyCheckboxClick() {
        isAdminOnly = !isAdminOnly;
        ivSelectedRecipientAdminOnly.setImageDrawable(ContextCompat.getDrawable(this, isAdminOnly ? R.drawable.ic_checkbox_active : R.drawable.ic_checkbox));
    }

    /**
     * Does nothing unless UiUtils.isClickAllowed returns true. The location is checked before the
     * message, so a report with neither shows only the location toast.
     */
    @OnClick(R.id.ivReportIncidentSubmit)
    public void onClickSubmit() {
        if (UiUtils.isClickAllowed()) {
            if (TextUtils.isEmpty(selectedLocation)) {
                Toast.makeText(this, R.string.required_location, Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(etMessage.getText().toString())) {
                etMessage.setError(getString(R.string.required_field));
            } else {
                // Whether a photo is attached is read from the preview's visibility, not from
                // capturedImage. With a photo, the report is sent later from onImageUploaded, once
                // the upload returns a URL. Without one, it is sent here with an empty image URL.
                if (ivShowReportIncidentImage.getVisibility() == View.VISIBLE) { // show image selected
                    presenter.uploadImage(capturedImage);
                } else {
                    presenter.submitReport(
                            selectedLocation,
                            etMessage.getText().toString().trim(),
                            isAdminOnly, "");
                }
            }
        }
    }

    /**
     * The preview and its remove icon are shown together, and the camera icon takes the opposite
     * state. onClickSubmit uses the preview's visibility to decide whether to upload.
     */
    private void showImagePreview(boolean showImage) {
        ivShowReportIncidentImage.setVisibility(showImage ? View.VISIBLE : View.GONE);
        ivRemoveReportIncidentImage.setVisibility(showImage ? View.VISIBLE : View.GONE);
        ivShowReportIncidentCamera.setVisibility(showImage ? View.GONE : View.VISIBLE);
    }

    /**
     * The dialog cannot be dismissed with back, and both of its buttons uncheck the box. Confirm
     * also opens SettingsActivity so the account can be linked, and the box can then be checked
     * again.
     */
    private void showActivateAccountDialog(final CompoundButton chb) {
        final SweetAlertDialog dialog = AlertDialogs.showMessageRes(
                ReportIncidentActivity.this,
                R.string.dialog_title_share,
                R.string.dialog_message_share);
        dialog.setCancelable(false);
        dialog.setConfirmText(getString(R.string.dialog_btn_activate_accounts));
        dialog.setCancelText(getString(R.string.dialog_btn_ok));
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                chb.setChecked(false);
                startActivity(new Intent(ReportIncidentActivity.this, SettingsActivity.class));
                dialog.dismiss();
            }
        });
        dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                chb.setChecked(false);
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * The presenter connects in onStart, stops updates in onPause and disconnects in onStop.
     * Updates restart on the next connect through onConnected.
     */
    @Override
    public void onStart() {
        super.onStart();
        presenter.connect();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopLocationTracking();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter.isConnected()) presenter.disconnect();
    }

    /**
     * Updates are stopped only while the presenter is connected. This runs in onPause and once an
     * address has been resolved.
     */
    private void stopLocationTracking() {
        if (presenter.isConnected()) {
            presenter.stopLocationUpdates();
        }
    }

    /**
     * Non-static, so each result writes the enclosing activity's fields directly. A result code of
     * 0 counts as success.
     */
    class AddressResultReceiver extends ResultReceiver {
        AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            currentAddress = resultData.getString("com.peldania.assist.RESULT_DATA_KEY");
            boolean isSuccess = resultCode == 0;
            updateLocationDisplay(isSuccess);
            if (isSuccess) {
                // One resolved address is enough, so location updates end here.
                stopLocationTracking();
            }
        }
    }
}
