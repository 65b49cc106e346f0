// Stand-in for Google Mobile Ads' NativeAd: a test ad whose headline and body say which request
// it answers. Even-numbered ads leave the optional assets (icon, store, price, rating,
// advertiser) empty, as real ads often do.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class NativeAd {
    private final String headline;
    private final String body;
    private final boolean full;
    private final Image icon;

    public NativeAd(Context context, String adUnitId, int request) {
        headline = "Test ad " + request;
        body = "Answers request " + request + " of ad unit " + adUnitId;
        full = request % 2 == 1;
        icon = full ? new Image(new ColorDrawable(Color.rgb(255, 152, 0))) : null;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return "Open";
    }

    public Image getIcon() {
        return icon;
    }

    public String getStore() {
        return full ? "Test store" : null;
    }

    public String getPrice() {
        return full ? "Free" : null;
    }

    public Double getStarRating() {
        return full ? 4.5 : null;
    }

    public String getAdvertiser() {
        return full ? "Test advertiser" : null;
    }

    public static class Image {
        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
