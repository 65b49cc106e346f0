// Stand-in for AppLovin's SDK (served by no registry here). Its ads answer with a test ad,
// unless a test's own call to setNoFill(true) makes loads fail.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    /** AppLovin's error code for "no fill". */
    public static final int NO_FILL = 204;
    private static boolean noFill;

    public static void initializeSdk(Context context) {
    }

    /** For tests only: loads fail with NO_FILL while this is set. */
    public static void setNoFill(boolean value) {
        noFill = value;
    }

    public static boolean noFill() {
        return noFill;
    }
}
