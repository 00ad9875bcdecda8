/*
 * Callbacks the presenter uses to drive the map screen: zone lists, city name, filter state,
 * errors, empty results and session expiry.
 */
package com.peldania.assist.fragments.maps;

import com.peldania.assist.http.models.response.SafeZoneResponse;
import com.peldania.assist.object.FilterState;

import java.util.List;

interface AssistMapView {
    void showSafeZones(List<SafeZoneResponse> safeZoneResponses);
    void showCityName(String city);
    void showError(String message);
    void onSessionExpired();
    void showEmptyMessage(String message);
    /**
     * The presenter passes true for both flags only from filterByCity, and false for both from
     * applyFilter.
     */
    void updateSafeZones(boolean isFromSelectedCity, List<SafeZoneResponse> safeZones, boolean isFromCityFilter);
    void showFilter(FilterState filter);
    void resetCategoryFilter();
    void clearCityName();
}
