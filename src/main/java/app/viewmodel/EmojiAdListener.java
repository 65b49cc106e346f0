/*
 * Counts failed native ad loads for an EmojiViewModel and starts its emoji request once enough
 * loads have ended; error code 2 starts it at once without counting.
 */
package app.viewmodel;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class EmojiAdListener extends AdListener {
    public final String tag;
    public final EmojiViewModel viewModel;

    public EmojiAdListener(EmojiViewModel viewModel, String uniqueTag) {
        this.viewModel = viewModel;
        tag = uniqueTag;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        int errorCode = loadAdError.getCode();
        if (errorCode == 2) {
            viewModel.loadEmojis(false, tag);
        } else {
            // The counter is shared with EmojiLoadListener, so successes and failures add up
            // toward maxRequests.
            viewModel.requestCount++;
            if (viewModel.requestCount >= viewModel.maxRequests)
                viewModel.loadEmojis(false, tag);
        }
    }
}
