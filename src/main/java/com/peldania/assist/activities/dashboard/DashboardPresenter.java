package com.peldania.assist.activities.dashboard;

import android.content.Intent;

import com.peldania.assist.utils.SdkVersion;

/**
 * Presenter for the dashboard. It picks whether permissions are asked for first, and it decides
 * when a returning screen should ask for them again.
 */
class DashboardPresenter implements DashboardContract {
    private DashboardView view;

    DashboardPresenter(DashboardView view) {
        this.view = view;
    }

    @Override
    public void checkPermissions() {
        // On Marshmallow or later permissions are asked for first. Older releases skip that and go
        // straight to the services.
        if (SdkVersion.isMarshmallowOrLater()) {
            view.requestAppPermissions();
        } else {
            view.startServices();
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code matters here. resultCode and data are ignored, so a cancelled
        // result from 10001 or 10002 still triggers a retry.
        switch (requestCode) {
            case 10002:
            case 10001:
                view.retryPermissions();
                break;
            default:
                break;
        }
    }
}
