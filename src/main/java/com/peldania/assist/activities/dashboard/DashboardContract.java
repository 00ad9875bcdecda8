/*
 * Declares what the dashboard presenter does: permission checks and handling returned activity
 * results.
 */
package com.peldania.assist.activities.dashboard;

import android.content.Intent;

import com.peldania.assist.base.Identifiable;

interface DashboardContract extends Identifiable {

    void checkPermissions();

    void handleActivityResult(int requestCode, int resultCode, Intent data);
}
