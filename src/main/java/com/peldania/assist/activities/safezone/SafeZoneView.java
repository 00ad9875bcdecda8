/*
 * Display contract the presenter drives: first the zone's details with its icon and category, then
 * the full supply list checked against the zone's selected IDs.
 */
package com.peldania.assist.activities.safezone;

import com.peldania.assist.http.models.response.SafeZoneResponse;
import com.peldania.assist.object.SafeZoneCategory;
import com.peldania.assist.object.SafeZoneSupply;

import java.util.ArrayList;
import java.util.List;

public interface SafeZoneView {
    void showSafeZone(int image, SafeZoneResponse safeZone,
                      SafeZoneCategory category);
    void showSupplies(ArrayList<SafeZoneSupply> supplies, List<Integer> selecteds);
}
