// Stand-in for Google Mobile Ads' MobileAds. Every load answers with a plain test ad, unless a
// test's own call to setNoFill(true) makes loads fail with "no fill".
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class MobileAds {
    private static boolean noFill;

    /** For tests only: loads fail with ERROR_CODE_NO_FILL while this is set. */
    public static void setNoFill(boolean value) {
        noFill = value;
    }

    static LoadAdError loadError() {
        return noFill ? new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.") : null;
    }

    /** Ad callbacks arrive later on the main thread, as the SDK's do. */
    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
