// Stand-in for Fabric (a crash-reporting service not served here): accepts the kits and does nothing.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {

    private Fabric() {
    }

    /**
     * Does nothing with the kits, unlike Fabric, which starts each one.
     */
    public static void with(Context context, Kit... kits) {
    }
}
