/*
 * Implements the AppLovin ad load listener interface, built with an AdCallback; the SDK reports
 * results through adReceived and failedToReceiveAd.
 */
package app.stickers.ui;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

public class AdLoadListener implements AppLovinAdLoadListener {

    public AdLoadListener(AdCallback adCallback) {

    }

    @Override
    public void adReceived(AppLovinAd ad) {
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
    }

}
