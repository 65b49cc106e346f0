// Stand-in for Google Mobile Ads' MobileAds. Every load answers with a plain test ad, unless a
// test's own call to setNoFill(true) makes loads fail with "no fill".
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static boolean noFill;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    /** For tests only: loads fail with ERROR_CODE_NO_FILL while this is set. */
    public static void setNoFill(boolean value) {
        noFill = value;
    }

    public static LoadAdError loadError() {
        return noFill ? new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.") : null;
    }

    /** Ad callbacks arrive later on the main thread, as the SDK's do. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
