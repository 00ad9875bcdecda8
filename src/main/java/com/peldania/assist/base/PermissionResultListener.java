/*
 * Callback contract for receiving the grant results of a runtime permission request.
 */
package com.peldania.assist.base;

public interface PermissionResultListener {

    void onRequestPermissionsResult(int requestCode,
                                    String[] permissions,
                                    int[] grantResults);

}
