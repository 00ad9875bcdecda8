/*
 * Lists the actions the city screen asks of its presenter: sync, load and filter.
 */
package com.peldania.assist.activities.filter_city;

interface FilterCityPresenter {
    void loadCities();
    void syncSafeZone();
    void filter(String query);
}
