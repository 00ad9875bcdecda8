/*
 * Lists every stored Province from Realm, sorted by provinceName ascending, and returns the same
 * objects in a plain ArrayList.
 */
package com.peldania.assist.data.repository.state;

import com.peldania.assist.base.RealmRepository;
import com.peldania.assist.http.models.response.Province;

import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

public class StateImpl extends RealmRepository implements StateRepository {
  @Override
  public ArrayList<Province> getAllStates() {
    RealmQuery<Province> query = realm.where(Province.class);
    // Sorts by the field named "provinceName", which must exist on Province or the query fails at
    // run time.
    query.sort("provinceName", Sort.ASCENDING);
    RealmResults<Province> results = query.findAll();
    ArrayList<Province> provinces = new ArrayList<>();
    provinces.addAll(results);
    return provinces;
  }
}
