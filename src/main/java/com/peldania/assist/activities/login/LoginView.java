/*
 * Callbacks the permission presenter uses to read grant states, request permissions and report
 * full grant.
 */
package com.peldania.assist.activities.login;

import com.peldania.assist.http.models.response.UserSession;

public interface LoginView {
    void checkPermissions(UserSession userSession);
    void askPermissions(String[] permissions, int requestCode);
    void onPermissionsReady(UserSession userSession);
}
