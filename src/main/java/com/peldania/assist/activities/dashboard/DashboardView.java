package com.peldania.assist.activities.dashboard;

public interface DashboardView {

    /**
     * Called straight away below Marshmallow. On later releases requestAppPermissions runs first.
     */
    void startServices();

    void retryPermissions();

    void requestAppPermissions();
}
