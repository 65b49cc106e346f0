/*
 * Adds each loaded native ad to the PairViewModel's list and, once the shared count of finished ad
 * loads reaches maxRequests, starts loadPairs with ads mixed in.
 */
package app.viewmodel;

import com.google.android.gms.ads.nativead.NativeAd;

public class PairLoadListener implements NativeAd.OnNativeAdLoadedListener {

    public final String tag;
    public final PairViewModel viewModel;

    public PairLoadListener(PairViewModel viewModel, String tag) {

        this.viewModel = viewModel;
        this.tag = tag;
    }

    @Override
    public void onNativeAdLoaded(final NativeAd nativeAd) {
        viewModel.nativeAds.add(nativeAd);
        viewModel.requestCount++;
        // With maxRequests at 5 the fifth finished load triggers it, and so does each one after
        // it.
        if (viewModel.requestCount >= viewModel.maxRequests) {
            viewModel.loadPairs(false, tag);
        }
    }
}
