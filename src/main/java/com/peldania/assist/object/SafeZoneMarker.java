/*
 * Maps a numeric code plus a kind to a drawable icon resource. Category and supply codes both run
 * from 1 to 4, so a code alone is ambiguous and iconFor needs the kind to pick the entry.
 */
package com.peldania.assist.object;

import com.peldania.assist.R;

public enum SafeZoneMarker {

    EvacuationCenter(R.drawable.category_evacuation_center, 2, SafeZoneKind.Category),
    Hospital(R.drawable.category_hospital, 3, SafeZoneKind.Category),
    Clinic(R.drawable.category_clinic, 4, SafeZoneKind.Category),
    TemporaryShelter(R.drawable.category_temporary_shelter, 1, SafeZoneKind.Category),
    FoodAndWater(R.drawable.supply_supply_water, 1, SafeZoneKind.Supply),
    Blankets(R.drawable.supply_blankets, 2, SafeZoneKind.Supply),
    FirstAid(R.drawable.supply_medicine, 3, SafeZoneKind.Supply),
    Electricity(R.drawable.supply_electricity, 4, SafeZoneKind.Supply),;

    int iconRes;
    int code;
    SafeZoneKind kind;

    SafeZoneMarker(int iconRes, int code, SafeZoneKind kind) {
        this.iconRes = iconRes;
        this.code = code;
        this.kind = kind;
    }

    /**
     * For example, code 2 with Supply gives the blankets icon while code 2 with Category gives the
     * evacuation center icon; any pair with no entry falls back to the clinic category icon.
     */
    public static int iconFor(int code, SafeZoneKind kind) {
        for (SafeZoneMarker marker : values()) {
            if ((marker.code == code) &&
                    (marker.kind == kind)) return marker.iconRes;
        }
        return R.drawable.category_clinic;
    }

}
