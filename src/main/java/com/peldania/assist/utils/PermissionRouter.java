/*
 * Decides which runtime permissions to request from six grant states the caller passes in. If none
 * of the six is granted, it asks for all six at once. Otherwise it asks only for the first missing
 * one, in the order read storage, coarse location, write storage, phone state, fine location, call
 * phone, and reports all granted when none is missing. Every request uses the same request code.
 */
package com.peldania.assist.utils;

import android.Manifest;
import android.content.pm.PackageManager;

public class PermissionRouter {
    private PermissionRequestListener callback;

    public PermissionRouter(PermissionRequestListener callback) {
        this.callback = callback;
    }

    /**
     * Each argument is a PackageManager grant result. For example, with read storage granted and
     * the other five denied, the all-denied branch fails and only coarse location is requested.
     */
    public void requestMissingPermissions(int STORAGE_READ, int STORAGE_WRITE, int DEVICE_STATE, int ACCESS_COARSE_LOCATION, int ACCESS_FINE_LOCATION, int CALL_PHONE){
        if(STORAGE_READ != PackageManager.PERMISSION_GRANTED && STORAGE_WRITE != PackageManager.PERMISSION_GRANTED &&
                DEVICE_STATE != PackageManager.PERMISSION_GRANTED && ACCESS_COARSE_LOCATION != PackageManager.PERMISSION_GRANTED &&
                ACCESS_FINE_LOCATION != PackageManager.PERMISSION_GRANTED && CALL_PHONE != PackageManager.PERMISSION_GRANTED) {
            this.callback.askPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE}, 10001);
        } else {
            // This check order differs from the parameter order: coarse location comes before
            // write storage.
            if (STORAGE_READ != PackageManager.PERMISSION_GRANTED) {
                this.callback.askPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 10001);
            } else if (ACCESS_COARSE_LOCATION != PackageManager.PERMISSION_GRANTED) {
                this.callback.askPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 10001);
            } else if (STORAGE_WRITE != PackageManager.PERMISSION_GRANTED){
                this.callback.askPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10001);
            } else if (DEVICE_STATE != PackageManager.PERMISSION_GRANTED){
                this.callback.askPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 10001);
            } else if (ACCESS_FINE_LOCATION != PackageManager.PERMISSION_GRANTED){
                this.callback.askPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 10001);
            }  else if (CALL_PHONE != PackageManager.PERMISSION_GRANTED){
                this.callback.askPermissions(new String[]{Manifest.permission.CALL_PHONE}, 10001);
            } else{
                this.callback.onAllGranted();
            }
        }
    }

    public interface PermissionRequestListener {
        void onAllGranted();
        void askPermissions(String[] permissions, int requestCode);
    }

}
