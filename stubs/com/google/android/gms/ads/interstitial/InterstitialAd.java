// Stand-in for Google Mobile Ads' InterstitialAd: show() counts how often it is shown.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;

public class InterstitialAd {
    private int shown;

    public static void load(Context context, String adUnitId, AdRequest request,
                            InterstitialAdLoadCallback callback) {
        AdLoadCallback.answer(callback, new InterstitialAd());
    }

    public void show(Activity activity) {
        shown++;
    }

    /** How often this ad was shown (the SDK's own ads can be shown once). */
    public int timesShown() {
        return shown;
    }
}
