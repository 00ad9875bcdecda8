package com.peldania.assist.activities.dashboard;

import android.content.Intent;

import com.peldania.assist.utils.SdkVersion;

/**
 * Presenter for the dashboard. It picks which screen the primary action opens, and it decides when
 * a returning screen should refresh the dashboard.
 */
class DashboardPresenter implements DashboardContract {
    private DashboardView view;

    DashboardPresenter(DashboardView view) {
        this.view = view;
    }

    @Override
    public void onPrimaryAction() {
        // On Marshmallow or later the profile screen opens first. Older releases skip it and go
        // straight to the next screen.
        if (SdkVersion.isMarshmallowOrLater()) {
            view.openProfileScreen();
        } else {
            view.openNextScreen();
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code matters here. resultCode and data are ignored, so a cancelled
        // result from 10001 or 10002 still triggers a refresh.
        switch (requestCode) {
            case 10002:
            case 10001:
                view.refreshDashboard();
                break;
            default:
                break;
        }
    }
}
