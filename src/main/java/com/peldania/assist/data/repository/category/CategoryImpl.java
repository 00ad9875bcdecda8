/*
 * Realm-backed store of safe-zone categories, using the realm instance inherited from
 * RealmRepository. Writes replace existing objects that have the same primary key, and reads copy
 * the results into plain lists.
 */
package com.peldania.assist.data.repository.category;

import com.peldania.assist.base.RealmRepository;
import com.peldania.assist.object.SafeZoneCategory;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class CategoryImpl extends RealmRepository implements CategoryRepository {

  @Override
  public void addCategories(final List<SafeZoneCategory> safeZoneCategories) {
    // executeTransaction runs the block synchronously inside a write transaction and cancels the
    // transaction if the block throws.
    realm.executeTransaction(new Realm.Transaction() {
      @Override
      public void execute(Realm realm) {
        realm.copyToRealmOrUpdate(safeZoneCategories);
      }
    });
  }

  @Override
  public SafeZoneCategory findCategoryByID(int categoryID) {
    RealmQuery<SafeZoneCategory> query = realm.where(SafeZoneCategory.class);
    query.equalTo("categoryID", categoryID);
    // Returns null when no category has this ID.
    return query.findFirst();
  }

  @Override
  public ArrayList<SafeZoneCategory> safeZoneCategories() {
    RealmResults<SafeZoneCategory> realmResults = realm.where(SafeZoneCategory.class).findAll();
    ArrayList<SafeZoneCategory> categories = new ArrayList<>();
    // The list holds the same Realm objects, so they stay tied to this realm instance.
    categories.addAll(realmResults);
    return categories;
  }

  @Override
  public int size() {
    return (int) realm.where(SafeZoneCategory.class).count();
  }
}
