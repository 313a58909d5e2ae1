/*
 * Stand-in for the Millennial Media ad SDK's entry point (not served by any registry).
 * No ad network is reached: initialize only records that the SDK was set up.
 */
package com.millennialmedia;

import android.app.Application;

public class MMSDK {

    private static boolean initialized;

    public static void initialize(Application application) {
        initialized = application != null;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
