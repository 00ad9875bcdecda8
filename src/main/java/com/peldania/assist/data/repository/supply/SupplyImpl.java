/*
 * Realm-backed store of safe-zone supplies. addSupplies inserts them, or replaces them by primary
 * key, in one write transaction; safeZoneSupplies lists them ordered by arrangement; size counts
 * them.
 */
package com.peldania.assist.data.repository.supply;

import com.peldania.assist.base.RealmRepository;
import com.peldania.assist.object.SafeZoneSupply;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class SupplyImpl extends RealmRepository implements SupplyRepository {

  @Override
  public void addSupplies(final List<SafeZoneSupply> safeZoneSupplies) {
    realm.executeTransaction(new Realm.Transaction() {
      @Override
      public void execute(Realm realm) {
        realm.copyToRealmOrUpdate(safeZoneSupplies);
      }
    });
  }

  @Override
  public ArrayList<SafeZoneSupply> safeZoneSupplies() {
    RealmQuery<SafeZoneSupply> query = realm.where(SafeZoneSupply.class);
    // Lowest arrangement value comes first, so callers get the supplies in their stored
    // arrangement order.
    query.sort("arrangement", Sort.ASCENDING);
    RealmResults<SafeZoneSupply> realmResults = query.findAll();
    ArrayList<SafeZoneSupply> supplies = new ArrayList<>();
    supplies.addAll(realmResults);
    return supplies;
  }

  @Override
  public int size() {
    // Realm returns the count as a long, and the cast keeps only its int value.
    return (int) realm.where(SafeZoneSupply.class).count();
  }
}
