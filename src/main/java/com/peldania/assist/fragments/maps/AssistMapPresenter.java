/*
 * Presenter contract for the map screen: start loading, filter zones by city or by categories,
 * show the active filter, and resolve a tapped marker to its safe zone.
 */
package com.peldania.assist.fragments.maps;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.peldania.assist.http.models.response.SafeZoneResponse;
import com.peldania.assist.object.City;
import com.peldania.assist.object.FilterState;

interface AssistMapPresenter {
    void start();
    void filterByCity(City city);
    void applyFilter(FilterState filterState);
    void showCurrentFilter();
    SafeZoneResponse findSafeZoneByMarker(Marker marker);
}
