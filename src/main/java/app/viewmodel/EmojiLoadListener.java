/*
 * Adds each loaded native ad to the EmojiViewModel's list and, once the shared count of finished
 * ad loads reaches maxRequests, requests the categories with ads mixed in.
 */
package app.viewmodel;

import com.google.android.gms.ads.nativead.NativeAd;

public class EmojiLoadListener implements NativeAd.OnNativeAdLoadedListener {

    public final String tag;
    public final EmojiViewModel viewModel;

    public EmojiLoadListener(EmojiViewModel viewModel, String tag) {
        this.viewModel = viewModel;
        this.tag = tag;
    }

    @Override
    public void onNativeAdLoaded(final NativeAd nativeAd) {
        viewModel.nativeAds.add(nativeAd);
        viewModel.requestCount++;
        // With maxRequests at 5 the fifth finished load starts the request, and so does each one
        // after it.
        if (viewModel.requestCount >= viewModel.maxRequests) {
            viewModel.loadEmojis(false, tag);
        }
    }
}
