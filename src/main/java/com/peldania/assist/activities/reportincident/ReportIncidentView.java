/*
 * Callbacks the presenter uses to drive the screen: showing location, settings resolution,
 * progress, dialogs, hints and errors by string resource id, and the outcomes of upload,
 * submission and Facebook auth. The screen also supplies the Google API client.
 */
package com.peldania.assist.activities.reportincident;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

interface ReportIncidentView {
  void showLocation(Location location);

  void showResolution(Status status);

  void showErrorMessage(int id);

  void showHint(int id);

  GoogleApiClient getGoogleApiClient();

  void onLocationSettingsSuccess();

  void showProgress();

  void hideProgress();

  boolean isProgressShowing();

  void showDialog(int title, String message);

  void onImageUploaded(String imageUrl);

  void showLoginRequired();

  void onReportSubmitted();

  void handleFacebookAuthError();
}
