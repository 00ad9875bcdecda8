/*
 * Runs one runtime-permission round trip for a fixed request code. request drops permissions that
 * are already granted. It then reports success at once or hands the rest to the callback to prompt
 * for. The host passes the prompt's answer to onRequestPermissionsResult, which reports exactly
 * one outcome: all granted, denied, or denied permanently. The last requested list is kept so
 * retry can repeat it.
 */
package com.peldania.assist.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequester {
    private int requestCode;
    private Context context;
    private PermissionCallback callback;
    private String[] pendingPermissions;

    public PermissionRequester(Context context, int requestCode, PermissionCallback callback) {
        this.context = context;
        this.requestCode = requestCode;
        this.callback = callback;
    }

    /**
     * Returns null, not an empty array, when everything is granted; with {CAMERA, CALL_PHONE} and
     * CAMERA already granted it returns {CALL_PHONE}.
     */
    private String[] filterUngranted(String[] permissions) {
        List<String> array = new ArrayList<>();
        for (String permission:permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                array.add(permission);
        }
        if (!array.isEmpty()) {
            return array.toArray(new String[array.size()]);
        }
        return null;
    }

    public void request(String... requesteds) {
        // Stored before the empty check, so retry repeats the exact last call, including a null or
        // empty one.
        pendingPermissions = requesteds;
        if (requesteds == null || requesteds.length == 0)
            return;
        String[] ungrantedPermissions = filterUngranted(requesteds);
        if (ungrantedPermissions == null) {
            // All requested permissions are already granted
            callback.onAllGranted();
        } else {
            callback.askPermissions(ungrantedPermissions, requestCode);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        // Results for another request code, or with no grant entries, are ignored and no callback
        // fires.
        if (requestCode != this.requestCode || grantResults.length <= 0)
            return;
        if (!allGranted(grantResults)) {
            boolean deniedPermanently = false;
            for (String permission:permissions) {
                // Casts the stored context to Activity, so this path needs an Activity to have
                // been passed to the constructor.
                boolean shouldProvideRationale = ((Activity)context)
                        .shouldShowRequestPermissionRationale(permission);
                boolean isPermissionGranted = ContextCompat.checkSelfPermission(context, permission)
                        == PackageManager.PERMISSION_GRANTED;
                // The first permission that is still not granted and needs no rationale triggers
                // onDeniedPermanently and stops the scan.
                if (!shouldProvideRationale && !isPermissionGranted) {
                    callback.onDeniedPermanently();
                    deniedPermanently = true;
                    break;
                }
            }
            if (!deniedPermanently)
                callback.onDenied();
        } else {
            callback.onAllGranted();
        }
    }

    public void retry() {
        request(pendingPermissions);
    }

    private boolean allGranted(int[] grantResults) {
        for (int r: grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    public interface PermissionCallback {
        void onAllGranted();
        void onDenied();
        void onDeniedPermanently();
        void askPermissions(String[] permissions, int requestCode);
    }
}
