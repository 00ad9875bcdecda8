/*
 * The presenter side of the login permission flow: it takes six grant states in a fixed order and
 * receives permission results.
 */
package com.peldania.assist.activities.login;

import com.peldania.assist.base.PermissionResultListener;

public interface LoginPermissionContract extends PermissionResultListener {
    void checkAndRequestPermissions(int READ_EXTERNAL_STORAGE, int WRITE_EXTERNAL_STORAGE,
                                    int READ_PHONE_STATE, int COARSE_LOCATION, int FINE_LOCATION,
                                    int CALL_PHONE);
}
