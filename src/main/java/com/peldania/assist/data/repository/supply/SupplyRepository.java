/*
 * Operations for saving, listing and counting safe-zone supplies, implemented on Realm by
 * SupplyImpl.
 */
package com.peldania.assist.data.repository.supply;

import com.peldania.assist.object.SafeZoneSupply;

import java.util.ArrayList;
import java.util.List;

public interface SupplyRepository {
  void addSupplies(List<SafeZoneSupply> safeZoneSupplies);
  ArrayList<SafeZoneSupply> safeZoneSupplies();
  int size();
}
