/*
 * Turns a decoded safe zone into view calls. It resolves the category and a square icon from the
 * zone's category ID and ownership flag, then sends the zone details to the view. After that it
 * sends every known supply together with the zone's selected supply IDs.
 */
package com.peldania.assist.activities.safezone;

import com.peldania.assist.data.repository.category.CategoryImpl;
import com.peldania.assist.data.repository.category.CategoryRepository;
import com.peldania.assist.data.repository.supply.SupplyImpl;
import com.peldania.assist.data.repository.supply.SupplyRepository;
import com.peldania.assist.http.models.response.SafeZoneResponse;
import com.peldania.assist.object.SafeZoneCategory;
import com.peldania.assist.object.SafeZoneSupply;
import com.peldania.assist.object.ShelterType;

import java.util.ArrayList;

class SafeZonePresenterImpl implements SafeZonePresenter {

    private CategoryRepository categoryRepository;
    private SupplyRepository supplyRepository;
    private SafeZoneView view;

    SafeZonePresenterImpl(SafeZoneView view) {
        this.view = view;
        categoryRepository = new CategoryImpl();
        supplyRepository = new SupplyImpl();
    }

    @Override
    public void presentSafeZone(SafeZoneResponse safeZone) {
        // A null zone produces no view calls at all.
        if (safeZone != null) {
            boolean companyOwned = safeZone.isAyalaOwned();
            int categoryID = safeZone.getCategoryID();
            SafeZoneCategory category = categoryRepository.findCategoryByID(categoryID);
            // The icon depends on both the category ID and the ownership flag, so one category can
            // show two different icons.
            int shelterResource = ShelterType.squareIconFor(categoryID, companyOwned);

            view.showSafeZone(shelterResource, safeZone, category);

            ArrayList<SafeZoneSupply> supplies = supplyRepository.safeZoneSupplies();
            view.showSupplies(supplies, safeZone.getSupplies());
        }
    }
}
