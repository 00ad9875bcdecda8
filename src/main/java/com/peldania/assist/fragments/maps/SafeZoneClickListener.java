/*
 * Callback for a click on a safe zone, passing the clicked view and its zone.
 */
package com.peldania.assist.fragments.maps;

import android.view.View;

import com.peldania.assist.http.models.response.SafeZoneResponse;

public interface SafeZoneClickListener {
    void onSafeZoneClick(View view, SafeZoneResponse safeZone);
}
