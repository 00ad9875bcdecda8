package com.peldania.assist.activities.reportincident;

import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

/**
 * These are the actions the screen asks of its presenter. Location calls need the client connected
 * first.
 */
interface ReportIncidentPresenter {

  void connect();

  boolean isConnected();

  void startLocationUpdates();

  void stopLocationUpdates();

  void requestLastLocation();

  void postToTwitter(String message);

  void uploadImage(Bitmap compressed);

  void submitReport(String location, String message, boolean adminOnly, String imageUrl);

  void setLatLng(LatLng latLng);

  void setLocation(Location location);

  void onActivityResult(int requestCode, int resultCode, Intent data);

  void disconnect();

  void postToFacebook(String message);
}
