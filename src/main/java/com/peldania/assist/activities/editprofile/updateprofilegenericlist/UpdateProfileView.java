/*
 * Callbacks the presenter uses to drive the list screen: loading, full and filtered lists, empty
 * state, sync results and errors.
 */
package com.peldania.assist.activities.editprofile.updateprofilegenericlist;

import com.peldania.assist.http.models.response.Province;
import com.peldania.assist.object.City;

import java.util.ArrayList;

interface UpdateProfileView {

  void showLoading(String status);

  void showCities(ArrayList<City> cities);

  void onCitiesSyncFailed(String message);

  void showFilteredCities(ArrayList<City> cities);

  void showEmptyState();

  void showProvinces(ArrayList<Province> provinces);

  void showFilteredProvinces(ArrayList<Province> provinces);

  /**
   * Used for failures of the state sync only.
   */
  void showError(String message);

  void onCitiesSynced();

  void onStatesSynced();

  void onUnauthorized();
}
