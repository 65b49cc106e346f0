// Stand-in for Google Mobile Ads' AdLoader: native ad loads, answered with test ads.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final Context context;
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final AdListener adListener;
    private int requests;

    AdLoader(Builder builder) {
        context = builder.context;
        adUnitId = builder.adUnitId;
        nativeListener = builder.nativeListener;
        adListener = builder.adListener;
    }

    /** Each of the count ads arrives on its own, or fails on its own. */
    public void loadAds(AdRequest request, int count) {
        // Ignores the request, which the real loader sends with its ad query, and answers each of
        // the count loads with exactly one ad or one error.
        for (int i = 0; i < count; i++) {
            int number = ++requests;
            MobileAds.post(() -> {
                LoadAdError error = MobileAds.loadError();
                if (error != null) {
                    if (adListener != null) adListener.onAdFailedToLoad(error);
                    return;
                }
                nativeListener.onNativeAdLoaded(new NativeAd(context, adUnitId, number));
                if (adListener != null) adListener.onAdLoaded();
            });
        }
    }

    public static class Builder {
        final Context context;
        final String adUnitId;
        NativeAd.OnNativeAdLoadedListener nativeListener;
        AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
