package com.peldania.assist.activities.dashboard;

public interface DashboardView {

    /**
     * Used below Marshmallow. On later releases openProfileScreen is used instead.
     */
    void openNextScreen();

    void refreshDashboard();

    void openProfileScreen();
}
