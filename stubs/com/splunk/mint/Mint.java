// Stand-in for Splunk MINT crash reporting (a service not served here): accepts the call and does nothing.
package com.splunk.mint;

import android.app.Application;

public final class Mint {

    private Mint() {
    }

    public static void initAndStartSession(Application application, String apiKey) {
    }
}
