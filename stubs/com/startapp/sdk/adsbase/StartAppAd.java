// Stand-in for StartApp's StartAppAd: onBackPressed() "shows" its exit ad by counting it.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {
    private static int shown;

    public static void disableSplash() {
    }

    public static void onBackPressed(Context context) {
        shown++;
    }

    /** How many exit ads were shown, for tests. */
    public static int timesShown() {
        return shown;
    }
}
