/*
 * Loads, syncs and filters the city and state lists for the list view. A sync fetches the list
 * from the API, stores it in Realm and tells the view. The view then calls loadCities or
 * loadStates, which read every row back from local storage and cache it in this presenter.
 * searchCities and searchStates filter those cached lists, so a load must run before any search.
 */
package com.peldania.assist.activities.editprofile.updateprofilegenericlist;

import com.peldania.assist.base.BaseRepository;
import com.peldania.assist.data.repository.city.CityImpl;
import com.peldania.assist.data.repository.state.StateImpl;
import com.peldania.assist.http.models.base.ListWrapper;
import com.peldania.assist.http.models.response.Province;
import com.peldania.assist.http.models.response.UserSession;
import com.peldania.assist.object.City;
import com.wagnerandade.coollection.Coollection;
import com.wagnerandade.coollection.query.Query;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class UpdateProfileGenericListPresenter extends BaseRepository
    implements UpdateProfilePresenter {

  private UpdateProfileView view;
  /**
   * Filled by loadCities; searches read this cached copy rather than the database.
   */
  private ArrayList<City> cities;
  private ArrayList<Province> states;

  UpdateProfileGenericListPresenter(UpdateProfileView view, UserSession session) {
    this.view = view;
  }

  public void loadCities() {
    CityImpl cityImpl = new CityImpl();
    cities = cityImpl.getAllCities();

    view.showCities(cities);
  }

  public void searchCities(String s) {
    Query query = Coollection.from(cities);
    // Case-insensitive substring match: typing "SAN" keeps every city whose lowercased name
    // contains "san".
    query.where("getNameToLowerCase", Coollection.contains(s.toLowerCase()));

    List<City> results = query.all();

    // An empty result switches the view to its empty state instead of showing an empty list.
    if (results == null || results.size() == 0) {
      view.showEmptyState();
    } else {
      view.showFilteredCities(new ArrayList<>(results));
    }
  }

  public void syncCities() {
    view.showLoading("Loading cities");
    api.getCityList().enqueue(new Callback<ListWrapper<City>>() {
      @Override public void onResponse(Call<ListWrapper<City>> call,
          Response<ListWrapper<City>> response) {
        if (response.isSuccessful()) {
          final ListWrapper<City> wrapper = response.body();
          if (wrapper != null) {
            final List<City> queriedCities = wrapper.getData();
            Realm realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
              @Override public void execute(Realm realm) {
                // Retrofit delivers this callback on the main thread, so the write runs there.
                // copyToRealmOrUpdate updates cities whose primary key already exists and inserts
                // the rest, leaving stored cities that are absent from the response in place.
                realm.copyToRealmOrUpdate(queriedCities);
              }
            });
            realm.close();
            view.onCitiesSynced();
          } else {
            // A successful response with no body is reported as a generic error.
            view.onCitiesSyncFailed("Error encountered.");
          }
        } else {
          view.onCitiesSyncFailed(response.message());
        }
      }

      @Override public void onFailure(Call<ListWrapper<City>> call, Throwable throwable) {
        view.onCitiesSyncFailed(throwable.getMessage());
      }
    });
  }

  public void searchStates(String s) {
    Query query = Coollection.from(states);
    query.where("getProvinceNameToLowercase",
        Coollection.contains(s.toLowerCase()));

    List<Province> results = query.all();

    if (results == null || results.size() == 0) {
      view.showEmptyState();
    } else {
      view.showFilteredProvinces(new ArrayList<>(results));
    }
  }

  public void loadStates() {
    StateImpl stateImpl = new StateImpl();
    states = stateImpl.getAllStates();

    // The view preselects and displays the list; showError also calls this after a failed sync.
    view.showProvinces(states);
  }

  public void syncStates(String token) {
    view.showLoading("Loading states");
    api.getProvinces(token).enqueue(new Callback<ListWrapper<Province>>() {
      @Override public void onResponse(Call<ListWrapper<Province>> call,
          Response<ListWrapper<Province>> response) {
        if (response.isSuccessful()) {
          final ListWrapper<Province> wrapper = response.body();
          if (wrapper != null) {
            // Unlike the city response, the state response carries a code: 0 stores the data, 1
            // reports an error and 2 means the token was rejected.
            switch (wrapper.getResponseCode()) {
              case 0:
                final List<Province> queriedProvinces = wrapper.getData();
                Realm realm = Realm.getDefaultInstance();
                realm.executeTransaction(new Realm.Transaction() {
                  @Override public void execute(Realm realm) {
                    // All stored provinces are deleted before the insert, so after a sync the
                    // table holds exactly the server's list.
                    realm.delete(Province.class);
                    realm.copyToRealmOrUpdate(queriedProvinces);
                  }
                });
                realm.close();
                view.onStatesSynced();
                break;
              case 1:
                view.showError("Error encountered.");
                break;
              case 2:
                view.onUnauthorized();
                break;
            }
          } else {
            view.showError("Error encountered.");
          }
        } else {
          view.showError(response.message());
        }
      }

      @Override public void onFailure(Call<ListWrapper<Province>> call, Throwable throwable) {
        view.showError(throwable.getMessage());
      }
    });
  }
}
