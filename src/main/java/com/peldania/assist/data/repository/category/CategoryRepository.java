/*
 * Operations for saving, looking up, listing and counting safe-zone categories, implemented on
 * Realm by CityImpl's sibling CategoryImpl.
 */
package com.peldania.assist.data.repository.category;

import com.peldania.assist.object.SafeZoneCategory;

import java.util.ArrayList;
import java.util.List;

public interface CategoryRepository {
  void addCategories(List<SafeZoneCategory> safeZoneCategories);
  SafeZoneCategory findCategoryByID(int categoryID);
  ArrayList<SafeZoneCategory> safeZoneCategories();
  int size();
}
