/*
 * Runs the incident-report screen's logic: location settings and tracking through Google Play
 * services, image upload and report submission through the backend API, and posting the message to
 * Twitter and Facebook. The constructor takes the Google API client from the view and at once
 * starts an asynchronous settings check, whose result comes back to onResult and from there to the
 * view. Location fixes come from requestLastLocation or onLocationChanged, are stored in the
 * location field, and reach the view only when a Geocoder is present. submitReport reads the
 * latLng and location fields together with the session, which also supplies the access token for
 * both network calls. Each call shows progress, hides it in both callbacks, and then branches on
 * the body's response code.
 */
package com.peldania.assist.activities.reportincident;

import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.model.LatLng;
import com.peldania.assist.R;
import com.peldania.assist.http.models.base.BaseAPI;
import com.peldania.assist.http.models.base.Wrapper;
import com.peldania.assist.http.models.request.ReportIncident;
import com.peldania.assist.http.models.response.ReportIncidentImageResponse;
import com.peldania.assist.http.models.response.UserSession;
import com.peldania.assist.network.ApiClient;
import com.peldania.assist.network.NetworkCallback;
import com.peldania.assist.network.api.ApiService;
import com.peldania.assist.utils.social.TwitterSessionUtils;

import retrofit2.Call;
import retrofit2.Response;

import java.io.ByteArrayOutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import twitter4j.AsyncTwitter;

/**
 * Acts as its own settings-check callback and fused-location listener, so both results land on
 * this object.
 */
public class ReportIncidentPresenterImpl implements ReportIncidentPresenter,
    ResultCallback<LocationSettingsResult>, LocationListener{
  private ReportIncidentView view;
  private ApiService api;
  private AsyncTwitter twitter;
  /**
   * A place chosen by the user through setLatLng. When non-null, submitReport uses it in place of
   * the device location.
   */
  private LatLng latLng;
  private Location location;
  private GoogleApiClient googleApiClient = null;
  private LocationRequest locationRequest;
  private LocationSettingsRequest settingsRequest;
  private CallbackManager callbackManager;
  private UserSession session;

  ReportIncidentPresenterImpl(ReportIncidentView view, UserSession session) {
    // Login callback that is created but never registered
    new FacebookCallback<LoginResult>() {
      @Override
      public void onError(FacebookException exception) {}

      @Override
      public void onSuccess(LoginResult loginResult) {}

      @Override
      public void onCancel() {}
    };
    this.view = view;
    // Must run after view is assigned, because setupGoogleApi asks the view for the client and the
    // settings result is reported back to it.
    setupGoogleApi();
    api = ApiClient.getInstance().getApi();
    this.session = session;

    // callbackManager is created here and onActivityResult depends on it, so forwarding results
    // before construction finishes is not possible.
    setupFacebook();
  }

  /**
   * Depends on locationRequest, so createLocationRequest must run before this.
   */
  private void buildSettingsRequest() {
    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
    builder.addLocationRequest(locationRequest);
    builder.setAlwaysShow(true);
    settingsRequest = builder.build();
  }

  /**
   * Asynchronous: the outcome arrives later in onResult, since this object is passed as the
   * callback.
   */
  private void checkLocationSettings() {
    LocationServices.SettingsApi
        .checkLocationSettings(googleApiClient, settingsRequest)
        .setResultCallback(this);
  }

  private void createLocationRequest() {
    locationRequest = new LocationRequest();
    // Asks for updates every 10 s and accepts them as often as every 5 s, at high accuracy.
    locationRequest.setInterval(10000L);
    locationRequest.setFastestInterval(5000L);
    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
  }

  /**
   * A null location does nothing. Without a Geocoder the view gets a search hint and an error, and
   * the fix is kept for submitReport but not shown.
   */
  private void deliverLocation() {
    if (location != null) {
      if (!Geocoder.isPresent()) {
        view.showHint(R.string.report_hint_tap_to_search);
        view.showErrorMessage(R.string.location_no_geocoder_available);
        return;
      }

      view.showLocation(location);
    }
  }

  private void setupGoogleApi() {
    googleApiClient = view.getGoogleApiClient();
    createLocationRequest();
    buildSettingsRequest();
    checkLocationSettings();
  }

  private void setupFacebook() {
    callbackManager = CallbackManager.Factory.create();

    LoginManager.getInstance().registerCallback(callbackManager, null);
  }

  @Override
  public void connect() {
    googleApiClient.connect();
  }

  @Override
  public boolean isConnected() {
    return googleApiClient.isConnected();
  }

  @Override
  public void startLocationUpdates() {
    // This object is registered as the listener, so fixes arrive in onLocationChanged, and
    // stopLocationUpdates must pass the same object to remove it.
    LocationServices.FusedLocationApi
        .requestLocationUpdates(googleApiClient, locationRequest, this);
  }

  @Override
  public void stopLocationUpdates() {
    LocationServices.FusedLocationApi
        .removeLocationUpdates(googleApiClient, this);
  }

  @Override
  public void requestLastLocation() {
    // getLastLocation returns null when no fix is known; that null overwrites any earlier fix, and
    // deliverLocation then shows nothing.
    location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
    deliverLocation();
  }

  @Override
  public void onLocationChanged(Location location) {
    this.location = location;

    deliverLocation();
  }

  @Override
  public void postToTwitter(String message) {
    // The async client is fetched from TwitterSessionUtils on every post; updateStatus returns at
    // once and the result is not observed here.
    twitter = TwitterSessionUtils.getInstance().getAsyncTwitter();
    twitter.updateStatus(message);
  }

  @Override
  public void uploadImage(Bitmap bitmap) {
    view.showProgress();

    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    // JPEG at quality 100. The bytes go up as a multipart form part named "image" with the file
    // name image.JPEG.
    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
    byte[] byteArray = stream.toByteArray();
    MultipartBody.Part body = MultipartBody.Part.createFormData("image", "image.JPEG", RequestBody.create(MediaType.parse("image/jpeg"), byteArray));
    api.uploadImage(session.getAccessToken(), body).enqueue(new NetworkCallback<Wrapper<ReportIncidentImageResponse>>() {
      @Override
      public void onSuccess(Call<Wrapper<ReportIncidentImageResponse>> call, Response<Wrapper<ReportIncidentImageResponse>> response) {
        // Progress is hidden only if it is still showing, so it is hidden at most once for each of
        // the two outcomes.
        if (view.isProgressShowing()) {
          view.hideProgress();
        }

        if (response.isSuccessful()) {
          Wrapper<ReportIncidentImageResponse> wrapper = response.body();

          if (wrapper != null) {
            // The body code decides the outcome: 0 passes on the URL, 1 a dialog, 2 the login
            // prompt. Any other code is ignored.
            switch (wrapper.getResponseCode()) {
              case 0: // success
                ReportIncidentImageResponse reportIncidentImageResponse = response.body().getData();

                if (reportIncidentImageResponse != null) {
                  view.onImageUploaded(reportIncidentImageResponse.getImageUrl());
                }
                break;
              case 1: // error
                view.showDialog(R.string.header_report_incident, wrapper.getSystem().getMessage());
                break;
              case 2: // login required
                view.showLoginRequired();
                break;
              default:
                break;
            }
          }
        } else {
          // A non-2xx HTTP reply shows the HTTP status message in the dialog.
          view.showDialog(R.string.header_report_incident, response.message());
        }
      }

      @Override
      public void onError(Call<Wrapper<ReportIncidentImageResponse>> call, Throwable throwable) {
        if (view.isProgressShowing()) {
          view.hideProgress();
        }

        // A transport failure, such as no connection, shows the throwable's message.
        view.showDialog(R.string.header_report_incident, throwable.getLocalizedMessage());
      }
    });
  }

  @Override
  public void submitReport(String location, String message, boolean adminOnly, String imageUrl) {
    // The parameter location shadows the field, so the field is reached as this.location. A place
    // picked through setLatLng takes priority over the device fix.
    double longitude = latLng != null ? latLng.longitude : this.location.getLongitude();
    double latitude = latLng != null ? latLng.latitude : this.location.getLatitude();
    // Precondition: setLatLng or a location fix must have set a value. For example, after
    // setLatLng(new LatLng(1.5, 2.5)) the report carries latitude "1.5" and longitude "2.5",
    // whatever the device reports.
    view.showProgress();
    ReportIncident param = new ReportIncident();
    param.setUserId(session.getUserId());
    param.setLongitude(longitude + "");
    param.setLatitude(latitude + "");
    // This is the text parameter, not the Location field.
    param.setLocation(location);
    param.setMessage(message);
    param.setAdminOnlyTag(adminOnly);
    param.setImageUrlReturned(imageUrl);
    api.reportIncident(session.getAccessToken(), param).enqueue(new NetworkCallback<BaseAPI>() {
      @Override
      public void onSuccess(Call<BaseAPI> call, Response<BaseAPI> response) {
        if (view.isProgressShowing()) {
          view.hideProgress();
        }

        if (response.isSuccessful()) {
          BaseAPI baseAPI = response.body();

          if (baseAPI != null) {
            // Only codes 0 and 2 reach the view, and progress is already hidden for every outcome.
            switch (baseAPI.getResponseCode()) {
              case 0: // success
                view.onReportSubmitted();
                break;
              case 1: // error
                break;
              case 2: // login required
                view.showLoginRequired();
                break;
            }
          }
        } else {
          view.showDialog(R.string.header_report_incident, response.message());
        }
      }

      @Override
      public void onError(Call<BaseAPI> call, Throwable throwable) {
        if (view.isProgressShowing()) {
          view.hideProgress();
        }
        view.showDialog(R.string.header_report_incident, throwable.getLocalizedMessage());
      }
    });
  }

  /**
   * Passing null drops the chosen place, so submitReport falls back to the device location.
   */
  @Override
  public void setLatLng(LatLng latLng) {
    this.latLng = latLng;
  }

  /**
   * Replaces the fix without calling deliverLocation, so the view is not refreshed.
   */
  @Override
  public void setLocation(Location location) {
    this.location = location;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Hands the result to the Facebook SDK so that a pending login flow can finish.
    callbackManager.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * SUCCESS tells the view that location can be used. RESOLUTION_REQUIRED passes the status so the
   * view can start the fix-up dialog. SETTINGS_CHANGE_UNAVAILABLE shows the hint to search by
   * hand. Any other code is ignored.
   */
  @Override
  public void onResult(LocationSettingsResult result) {
    Status status = result.getStatus();

    switch (status.getStatusCode()) {
      case LocationSettingsStatusCodes.SUCCESS: {
        view.onLocationSettingsSuccess();
        break;
      }
      case LocationSettingsStatusCodes.RESOLUTION_REQUIRED: {
        view.showResolution(status);
        break;
      }
      case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE: {
        view.showHint(R.string.report_hint_tap_to_search);
        break;
      }
    }
  }

  @Override
  public void disconnect() {
    googleApiClient.disconnect();
  }

  @Override
  public void postToFacebook(String message) {
    // The message is posted to the current user's feed with the current access token,
    // asynchronously.
    Bundle params = new Bundle();
    params.putString("message", message);

    new GraphRequest(
        AccessToken.getCurrentAccessToken(),
        "v2.10/me/feed",
        params,
        HttpMethod.POST,
        new GraphRequest.Callback() {
          @Override
          public void onCompleted(GraphResponse response) {
            handleFacebookResponse(response);
          }
        }).executeAsync();
  }

  private void handleFacebookResponse(GraphResponse response) {
    // Only an HTTP 403 error reaches the view. Success and any other error are ignored.
    if (response.getError() != null && response.getError().getRequestStatusCode() == 403) {
      view.handleFacebookAuthError();
    }
  }
}
