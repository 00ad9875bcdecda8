/*
 * Screen callbacks the presenter uses to show the loading, list, empty and error states and to
 * report a finished sync.
 */
package com.peldania.assist.activities.filter_city;

import com.peldania.assist.object.City;

import java.util.ArrayList;

interface FilterCityView {
    void showCities(ArrayList<City> filteredCities);
    void showEmptySearchResult();

    void refreshList(ArrayList<City> filteredCities);

    void showError(String message);

    void showContent();

    void showNoCities();

    void onSyncSuccess();

    void showLoading();
}
