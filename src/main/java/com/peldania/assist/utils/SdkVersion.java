/*
 * Reports whether the device runs API level 23 or later.
 */
package com.peldania.assist.utils;

import android.os.Build;

public class SdkVersion {
    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
