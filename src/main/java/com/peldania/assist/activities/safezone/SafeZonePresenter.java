/*
 * Takes a decoded safe zone and has the view display it.
 */
package com.peldania.assist.activities.safezone;

import com.peldania.assist.http.models.response.SafeZoneResponse;

interface SafeZonePresenter {
    void presentSafeZone(SafeZoneResponse safeZone);
}
