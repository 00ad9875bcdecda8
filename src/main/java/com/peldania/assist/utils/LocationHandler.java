/*
 * Checks whether the device location settings allow a high-accuracy location request, using a Play
 * services client built from the caller's connection callbacks. start stores the listener, builds
 * and connects a new client, creates the request, wraps it in a settings request and submits the
 * check. The answer arrives asynchronously in onResult, which routes it to the listener. The
 * client and request stay in fields, so callers can read them back and disconnect later.
 */
package com.peldania.assist.utils;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

/**
 * Checks the device location settings against one request, and reports the outcome through
 * LocationSettingsListener.
 */
public class LocationHandler implements ResultCallback<LocationSettingsResult> {
    private String tag= "LocationHandler";

    private GoogleApiClient apiClient = null;
    private LocationRequest locationRequest = null;
    private LocationSettingsRequest settingsRequest = null;
    private Context context = null;
    private ConnectionCallbacks connectionCallbacks = null;
    private OnConnectionFailedListener connectionFailedListener = null;
    /**
     * Set by start. onResult calls it without a null check, so start must run before any settings
     * result can arrive.
     */
    private LocationSettingsListener callback;

    public LocationHandler(Context context,
                           ConnectionCallbacks connectionCallbacks,

                           OnConnectionFailedListener connectionFailedListener){

        this.context =context;
        this.connectionCallbacks = connectionCallbacks;
        this.connectionFailedListener = connectionFailedListener;

    }


    /**
     * Each call builds a new client and replaces the field. connect() then acts on the new client.
     */
    private synchronized void buildApiClient(){
        apiClient = new GoogleApiClient
                .Builder(context)
                .addConnectionCallbacks(connectionCallbacks)
                .addOnConnectionFailedListener(connectionFailedListener)
                .addApi(LocationServices.API).build();
        connect();
    }

    private void buildSettingsRequest(){
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        // Asks Play services to show the settings resolution dialog without offering a "never"
        // choice.
        builder.setAlwaysShow(true);
        settingsRequest = builder.build();
    }
    /**
     * Needs apiClient and settingsRequest to be built first. The result is delivered later to this
     * object's onResult.
     */
    private void checkLocationSettings(){
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(apiClient, settingsRequest);
        result.setResultCallback(this);
    }
    private void createLocationRequest(){
        locationRequest = new LocationRequest();
        // Asks for updates every 10,000 ms, but accepts them as often as every 5,000 ms.
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * The null and connection checks make this a no-op before start or after the client has
     * dropped.
     */
    public void disconnect(){
        if (apiClient != null && apiClient.isConnected()) {
            apiClient.disconnect();
        }
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    public LocationRequest getLocationRequest() {
        return locationRequest;
    }
    /**
     * The order matters: buildSettingsRequest reads locationRequest, and checkLocationSettings
     * needs both the client and the settings request.
     */
    public void start(LocationSettingsListener callback){
        this.callback = callback;
        buildApiClient();
        createLocationRequest();
        buildSettingsRequest();
        checkLocationSettings();
    }

    public void connect(){
        if (apiClient != null) {
            apiClient.connect();
        }
    }

    @Override
    public void onResult(LocationSettingsResult result) {
        final Status status = result.getStatus();

        // Any other status code falls through silently, so the listener gets no call at all.
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                // SUCCESS is forwarded only when apiClient.isConnected() is true. Otherwise the
                // result is dropped.
                if(apiClient.isConnected()){
                    callback.onLocationSettingsSatisfied();
                }
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                callback.onResolutionRequired(status);
                break;
        }

    }

    /**
     * Receives the outcome of the settings check: a Status that needs resolving, or confirmation
     * that the settings already fit.
     */
    public interface LocationSettingsListener {

        void onResolutionRequired(Status status);

        void onLocationSettingsSatisfied();
    }

}
