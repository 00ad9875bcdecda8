// Stand-in for Crashlytics (a crash-reporting service not served here): a kit that accepts log calls and does nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    public static void log(int priority, String tag, String msg) {
    }
}
