/*
 * Lists every stored City from Realm, ordered by name ascending, copied into an ArrayList for
 * callers that expect a plain list.
 */
package com.peldania.assist.data.repository.city;

import com.peldania.assist.base.RealmRepository;
import com.peldania.assist.object.City;

import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

public class CityImpl extends RealmRepository implements CityRepository {
  @Override
  public ArrayList<City> getAllCities() {
    RealmQuery<City> query = realm.where(City.class);
    // The field is named by a string, so renaming it in City makes this query fail at run time.
    query.sort("name", Sort.ASCENDING);
    RealmResults<City> results = query.findAll();
    ArrayList<City> cities = new ArrayList<>();
    cities.addAll(results);
    return cities;
  }
}
