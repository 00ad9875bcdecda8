/*
 * Turns the six grant states into a request through PermissionRouter and always asks the view with
 * code 10001. When a result arrives with that code and its first entry granted, it has the view
 * run the check again. That new check builds a fresh request, until onAllGranted reports readiness
 * through onPermissionsReady.
 */
package com.peldania.assist.activities.login;

import android.content.pm.PackageManager;

import com.peldania.assist.http.models.response.UserSession;
import com.peldania.assist.utils.PermissionRouter;

class LoginPermissionPresenter implements LoginPermissionContract {
    private LoginView view;
    private UserSession userSession;

    LoginPermissionPresenter(LoginView view){
        this.view = view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Only the first grant result is checked; a result of [GRANTED, DENIED] still starts
        // another check, while an empty array or a first denial stops the loop.
        if (requestCode == 10001 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            view.checkPermissions(userSession);
        }
    }

    @Override
    public void checkAndRequestPermissions(int READ_EXTERNAL_STORAGE, int WRITE_EXTERNAL_STORAGE,
                                    int READ_PHONE_STATE, int COARSE_LOCATION, int FINE_LOCATION,
                                           int CALL_PHONE) {
        new PermissionRouter(new PermissionRouter.PermissionRequestListener() {
            @Override
            public void askPermissions(String[] permissions, int requestCode) {
                // The router's own requestCode is replaced by 10001 so that
                // onRequestPermissionsResult above recognises the reply.
                view.askPermissions(permissions, 10001);
            }

            @Override
            public void onAllGranted() {
                view.onPermissionsReady(userSession);
            }
        }).requestMissingPermissions(READ_EXTERNAL_STORAGE,
                WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE,
                COARSE_LOCATION, FINE_LOCATION, CALL_PHONE);
    }
}
