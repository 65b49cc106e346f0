// Stand-in for Google Mobile Ads' AdLoadCallback of full-screen ads.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    /** Answers a load with the ad, or with the "no fill" error that a test switched on. */
    public static <AdT> void answer(AdLoadCallback<AdT> callback, AdT ad) {
        MobileAds.post(() -> {
            LoadAdError error = MobileAds.loadError();
            if (error == null) callback.onAdLoaded(ad);
            else callback.onAdFailedToLoad(error);
        });
    }
}
