/*
 * A single selectable filter entry built from either a supply or a category, holding its id,
 * display name, kind and icon.
 */
package com.peldania.assist.activities.filter_category;

import com.peldania.assist.object.SafeZoneCategory;
import com.peldania.assist.object.SafeZoneKind;
import com.peldania.assist.object.SafeZoneMarker;
import com.peldania.assist.object.SafeZoneSupply;

public class FilterItem {
    private int id, icon;
    private SafeZoneKind type;
    private String name;

    public int getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public SafeZoneKind getType() {
        return type;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * type tells applyFilter which result array receives id; icon is looked up from id and type
     * together.
     */
    void setSupply(SafeZoneSupply supply) {
        name = supply.getName();
        id = supply.getSuppliesID();
        type = SafeZoneKind.Supply;
        icon = SafeZoneMarker.iconFor(id, type);
    }

    /**
     * Mirror of setSupply for categories, so the same id can map to a different icon under the
     * other kind.
     */
    void setCategory(SafeZoneCategory category) {
        name = category.getName();
        id = category.getCategoryID();
        type = SafeZoneKind.Category;
        icon = SafeZoneMarker.iconFor(id, type);
    }
}
