/*
 * Drives the city filter screen: syncs remote lists into Realm, loads stored cities and filters
 * them by search text. Two lists are kept: allCities holds what the repository returned, and
 * filteredCities is the one list given to the view and then edited in place by each search.
 * syncSafeZone is expected to run first; its success or error callback makes the view call
 * loadCities, which must happen before filter, since filter reads allCities.
 */
package com.peldania.assist.activities.filter_city;

import com.peldania.assist.base.BaseRepository;
import com.peldania.assist.data.repository.city.CityImpl;
import com.peldania.assist.data.repository.city.CityRepository;
import com.peldania.assist.http.models.base.Wrapper;
import com.peldania.assist.http.models.response.SafeZoneCategorySupply;
import com.peldania.assist.object.City;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

class FilterCityPresenterImpl extends BaseRepository implements FilterCityPresenter {

    /**
     * This same object is handed to the adapter, so it is cleared and refilled rather than
     * replaced.
     */
    private ArrayList<City> filteredCities = new ArrayList<>();
    private ArrayList<City> allCities;
    private FilterCityView view;
    private CityRepository repository;

    FilterCityPresenterImpl(FilterCityView view) {
        this.view = view;
        repository = new CityImpl();
    }

    @Override
    public void loadCities() {
        allCities = repository.getAllCities();
        filteredCities.addAll(allCities);

        // sort the list
        Collections.sort(filteredCities, new Comparator<City>() {
            @Override
            public int compare(City o1, City o2) {
                return o1.getName().compareTo(o2.getName());
            }
        });

        view.showCities(filteredCities);
        if (filteredCities.isEmpty()) {
            view.showNoCities();
        } else {
            view.showContent();
        }
    }

    @Override
    public void syncSafeZone() {
        view.showLoading();
        // api comes from BaseRepository; Retrofit runs the request in the background and on
        // Android calls back on the main thread, so the view methods below run on the UI thread.
        api.getAllLists().enqueue(new Callback<Wrapper<SafeZoneCategorySupply>>() {
            @Override
            public void onResponse(Call<Wrapper<SafeZoneCategorySupply>> call, Response<Wrapper<SafeZoneCategorySupply>> response) {

                if (response.isSuccessful()) {
                    final Wrapper<SafeZoneCategorySupply> supplyWrapper = response.body();
                    if (supplyWrapper != null) {
                        final SafeZoneCategorySupply supply = supplyWrapper.getData();

                        //Save to Realm
                        Realm defaultRealm = Realm.getDefaultInstance();
                        // All three collections are written in one transaction, and
                        // copyToRealmOrUpdate replaces stored objects with the same primary key
                        // instead of adding duplicates.
                        defaultRealm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                realm.copyToRealmOrUpdate(supply.getSafeZoneCategories());
                                realm.copyToRealmOrUpdate(supply.getSafeZoneSupplies());
                                realm.copyToRealmOrUpdate(supply.getSafezoneCities());

                            }
                        });
                        // The instance from getDefaultInstance must be closed by the caller; here
                        // it is closed before the view reacts.
                        defaultRealm.close();

                        view.onSyncSuccess();
                        return;
                    }
                }
                // A failed status or an empty body ends the loading too, with the cities stored.
                view.showError(response.message());
            }

            @Override
            public void onFailure(Call<Wrapper<SafeZoneCategorySupply>> call, Throwable t) {
                view.showError(t.getMessage());
            }
        });
    }


    @Override
    public void filter(String query) {
        //First clear current filtered cities object, then add the matching values
        filteredCities.clear();

        //loop through the original list of cities and compare it to its name based on the search query
        for (City city : allCities) {
            // Both sides are lowercased, so the match ignores case: a query of "SAN" keeps a city
            // named "San Pablo". Matches stay in repository order and are not sorted.
            if (city.getName().toLowerCase().contains(query.toLowerCase())) {
                filteredCities.add(city);
            }
        }

        //An empty query shows the whole sorted list again
        if (query.isEmpty()) {
            // Every name contains the empty string, so the loop has already copied all cities;
            // they are refilled here only to get the sorted order.
            filteredCities.clear();
            filteredCities.addAll(allCities);

            // sort the list
            Collections.sort(filteredCities, new Comparator<City>() {
                public int compare(City o1, City o2) {
                    return o1.getName().compareTo(o2.getName());
                }
            });
        }

        //If there is no matching results in searching cities based on query, show appropriate message
        if (filteredCities.isEmpty()) {
            view.showEmptySearchResult();
        } else {
            view.showContent();
        }

        view.refreshList(filteredCities);
    }
}
