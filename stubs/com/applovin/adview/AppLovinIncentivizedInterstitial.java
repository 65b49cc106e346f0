// Stand-in for AppLovin's incentivized interstitial: preload() makes a test ad ready; show()
// displays it, verifies the reward and hides it.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.Collections;

public class AppLovinIncentivizedInterstitial {
    private AppLovinAd ad;

    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial();
    }

    public void preload(AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (AppLovinSdk.noFill()) {
                if (listener != null) listener.failedToReceiveAd(AppLovinSdk.NO_FILL);
                return;
            }
            ad = new AppLovinAd() {
            };
            if (listener != null) listener.adReceived(ad);
        });
    }

    public boolean isAdReadyToDisplay() {
        return ad != null;
    }

    /**
     * Runs display, reward and hide at once on the caller's thread, with a fixed amount of 1, and
     * never calls the playback listener, unlike AppLovin, whose callbacks come as the ad plays.
     */
    public void show(Context context, AppLovinAdRewardListener rewardListener,
                     AppLovinAdVideoPlaybackListener playbackListener,
                     AppLovinAdDisplayListener displayListener) {
        AppLovinAd shown = ad;
        ad = null;
        displayListener.adDisplayed(shown);
        rewardListener.userRewardVerified(shown, Collections.singletonMap("amount", "1"));
        displayListener.adHidden(shown);
    }
}
