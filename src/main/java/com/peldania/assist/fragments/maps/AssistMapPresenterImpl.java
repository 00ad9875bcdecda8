/*
 * Loads safe zones for the map and keeps the filtered subset that the view displays. start()
 * requests categories and supplies and stores them in local repositories. Only after that reply
 * does it request the zones, which replace allZones and go to the view. filterByCity and
 * applyFilter rebuild or narrow filteredZones according to selectedFilter, the one piece of state
 * they share, and push the result through updateSafeZones. Server replies carry a response code: 0
 * is success, 1 shows the server message, 2 reports an expired session.
 */
package com.peldania.assist.fragments.maps;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.peldania.assist.base.BaseRepository;
import com.peldania.assist.data.repository.category.CategoryImpl;
import com.peldania.assist.data.repository.category.CategoryRepository;
import com.peldania.assist.data.repository.supply.SupplyImpl;
import com.peldania.assist.data.repository.supply.SupplyRepository;
import com.peldania.assist.http.models.base.ListWrapper;
import com.peldania.assist.http.models.base.Wrapper;
import com.peldania.assist.http.models.response.SafeZoneCategorySupply;
import com.peldania.assist.http.models.response.SafeZoneResponse;
import com.peldania.assist.http.models.response.UserSession;
import com.peldania.assist.network.NetworkCallback;
import com.peldania.assist.object.City;
import com.peldania.assist.object.FilterState;

import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

class AssistMapPresenterImpl extends BaseRepository implements
        AssistMapPresenter {

    private AssistMapView view;
    private UserSession session;
    /**
     * Null means no filter is active. Otherwise it holds the city id and any category and supply
     * choices behind filteredZones.
     */
    private FilterState selectedFilter;

    /**
     * filteredZones is the subset currently handed to the view. allZones is the last full list
     * from the server; every fresh filter starts from it, and it is the only list
     * findSafeZoneByMarker searches.
     */
    private List<SafeZoneResponse> filteredZones = new ArrayList<>();
    private List<SafeZoneResponse> allZones = new ArrayList<>();

    AssistMapPresenterImpl(AssistMapView view, UserSession session) {
        this.view       = view;
        this.session    = session;
    }

    // region ------------------------------------------- request ---------------------------------------

    private void loadCategorySupplies() {

        // Both requests send the access token from the session given at construction.
        api.getSafeZoneCategories(session.getAccessToken()).enqueue(new NetworkCallback<Wrapper<SafeZoneCategorySupply>>() {
            @Override
            public void onSuccess(Call<Wrapper<SafeZoneCategorySupply>> call, Response<Wrapper<SafeZoneCategorySupply>> response) {

                Wrapper<SafeZoneCategorySupply> wrapper = response.body();
                if (wrapper != null) {

                    switch (wrapper.getResponseCode()) {

                        case 0: // success
                            SupplyRepository supplyRepository = new SupplyImpl();
                            CategoryRepository categoryRepository = new CategoryImpl();

                            SafeZoneCategorySupply supply = wrapper.getData();

                            if (supply != null) {
                                supplyRepository.addSupplies(supply.getSafeZoneSupplies());
                                categoryRepository.addCategories(supply.getSafeZoneCategories());
                            }

                            break;

                        case 1: // error with message
                            view.showError(wrapper.getSystem().getMessage());
                            break;

                        case 2: // session expired
                            view.onSessionExpired();
                            break;

                        default:
                            break;
                    }

                    // Runs for every response code, so the zone list is still requested after an
                    // error reply or an expired session. A null body or a network failure stops
                    // the chain here.
                    loadSafeZones();

                }

            }

            @Override
            public void onError(Call<Wrapper<SafeZoneCategorySupply>> call, Throwable throwable) {
                view.showError(throwable.getMessage());
            }
        });
    }

    private void loadSafeZones() {

        api.getSafeZoneProximity(session.getAccessToken()).enqueue(new NetworkCallback<ListWrapper<SafeZoneResponse>>() {
            @Override
            public void onSuccess(Call<ListWrapper<SafeZoneResponse>> call, Response<ListWrapper<SafeZoneResponse>> response) {

                ListWrapper<SafeZoneResponse> wrapper = response.body();
                if (wrapper != null) {

                    switch (wrapper.getResponseCode()) {
                        case 0: // success

                            List<SafeZoneResponse> safeZones = wrapper.getData();

                            // Filters are not rerun when the list is replaced, so filteredZones
                            // keeps zones from the previous list until the next filter call.
                            allZones.clear();
                            allZones = safeZones;

                            view.showSafeZones(allZones);

                            // An empty result still goes to showSafeZones first; the server's
                            // message is then shown as the empty-state text.
                            if (safeZones.isEmpty()) {
                                view.showEmptyMessage(wrapper.getSystem().getMessage());
                            }

                            break;

                        case 1: // error with message
                            view.showError(wrapper.getSystem().getMessage());
                            break;

                        case 2: // session expired
                            view.onSessionExpired();
                            break;

                        default: break;
                    }
                }

            }

            @Override
            public void onError(Call<ListWrapper<SafeZoneResponse>> call, Throwable throwable) {
                view.showError(throwable.getMessage());
            }
        });
    }

    // endregion

    // region --------------------------------------------- interface ------------------------------------

    @Override
    public void showCurrentFilter() {
        // Passes null when no filter has been set yet.
        view.showFilter(selectedFilter);
    }

    @Override
    public void start() {
        // Category and supply data always arrive before zones, because the zone request is only
        // issued from the category callback.
        loadCategorySupplies();
    }

    @Override
    public void filterByCity(City city) {

        if (city != null) {

            // While a category filter is active, the city narrows the zones those categories pick
            // from allZones, so category choices are kept and an earlier city is replaced. A
            // city-only filter is replaced below.
            if (selectedFilter != null && selectedFilter.getCategories() != null) {

                List<SafeZoneResponse> removedZones = new ArrayList<>();
                filteredZones.clear();
                filteredZones.addAll(allZones);

                for (SafeZoneResponse zone : filteredZones) {
                    // Reads as: different city, or (the filter has choices and the zone fails
                    // them). For example, with city 4 and an empty category filter, only zones
                    // outside city 4 are removed.
                    if (zone.getCityID() != city.getId() || !selectedFilter.isEmpty() && !matchesFilter(zone, selectedFilter)) {
                        removedZones.add(zone);
                    }
                }

                // Removals are collected during the loop and applied afterwards, because removing
                // from a list while iterating over it throws ConcurrentModificationException.
                filteredZones.removeAll(removedZones);
                // The existing filter object is updated in place, so its categories and supplies
                // are kept.
                selectedFilter.setCityId(city.getId());

                view.showCityName(city.getName());
                view.updateSafeZones(true, filteredZones, true);
                return;
            }

            filteredZones.clear();
            // Reached when there is no filter or it has no categories, so a fresh filter holding
            // only the city id replaces it.
            selectedFilter = new FilterState(city.getId());

            for (SafeZoneResponse zone : allZones) {
                if (zone.getCityID() == city.getId()) {
                    filteredZones.add(zone);
                }
            }

            // A city id of 0 is treated as no city restriction, and the whole allZones list is
            // appended after the loop.
            if (selectedFilter.getCityId() == 0) {
                filteredZones.addAll(allZones);
            }

            view.showCityName(city.getName());

            view.updateSafeZones(true, filteredZones, true);



        } else {

            // A null city clears every filter, categories included, and shows the full list again.
            filteredZones.clear();
            selectedFilter = null;
            filteredZones.addAll(allZones);

            view.showSafeZones(allZones);
            view.clearCityName();

        }

    }

    /**
     * The first argument tells the zone whether any category or supply choice is set. How the
     * match is decided is left to SafeZoneResponse.
     */
    private boolean matchesFilter(SafeZoneResponse zone, FilterState filter) {
        return zone.filterByCategoryAndSupplies(
                !filter.isEmpty(),
                filter.getCategories(),
                filter.getSupplies()
        );
    }

    @Override
    public void applyFilter(FilterState filter) {

        // With a current filter, a narrower filter prunes filteredZones further. Otherwise the
        // result is rebuilt from allZones.
        if (selectedFilter != null) {

            // a filter that does not narrow the current one is applied from scratch
            if (!filter.isNarrowerThan(selectedFilter)) {

                // Clearing first makes the recursive call take the rebuild branch. The recursion
                // therefore goes at most one level deep, and the previous city is not carried into
                // the new filter.
                selectedFilter = null;

                applyFilter(filter);

                return;

            } else {

                // The new filter takes the current city, so narrowing by category keeps the city
                // restriction.
                if (selectedFilter.getCityId() != 0) {
                    filter.setCityId(selectedFilter.getCityId());
                }

                List<SafeZoneResponse> removedList = new ArrayList<>();

                for (SafeZoneResponse zone: filteredZones) {
                    // A zone that fails both tests is added twice, which removeAll tolerates. A
                    // city id of 0 skips the city test.
                    if ((zone.getCityID() != filter.getCityId()) && filter.getCityId() != 0) removedList.add(zone);
                    if (!matchesFilter(zone, filter)) removedList.add(zone);
                }

                selectedFilter = filter;

                // Narrowing works on filteredZones, not allZones, which is why this path only runs
                // for filters that narrow the current one.
                filteredZones.removeAll(removedList);

                view.updateSafeZones(false, filteredZones, false);

            }

        } else {

            filteredZones.clear();
            selectedFilter = filter;

            for (SafeZoneResponse zone : allZones) {

                if (matchesFilter(zone, filter)) {
                    filteredZones.add(zone);
                }
            }

            // An empty filter shows every zone by appending allZones after the loop.
            if (filter.isEmpty()) {
                filteredZones.addAll(allZones);
            }

            view.resetCategoryFilter();
            view.updateSafeZones(false, filteredZones, false);
        }
    }

    @Override
    public SafeZoneResponse findSafeZoneByMarker(Marker marker) {
        // Searches the full list, so a marker resolves even when its zone is hidden by the current
        // filter. Returns null when no zone claims the marker.
        for (SafeZoneResponse zone: allZones) {
            if (zone.isThisMarker(marker)) {
                return zone;
            }
        }
        return null;
    }

    // endregion

}
