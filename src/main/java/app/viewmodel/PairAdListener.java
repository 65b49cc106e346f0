/*
 * Counts failed native ad loads for a PairViewModel and starts loadPairs once enough loads have
 * ended; error code 2 starts it at once without counting.
 */
package app.viewmodel;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class PairAdListener extends AdListener {

    public final String tag;
    public final PairViewModel viewModel;

    public PairAdListener(PairViewModel viewModel, String uniqueTag) {
        this.viewModel = viewModel;
        tag = uniqueTag;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        int errorCode = loadAdError.getCode();
        if (errorCode == 2) {
            viewModel.loadPairs(false, tag);
        } else {
            // Shared with PairLoadListener, so successes and failures add up toward maxRequests.
            viewModel.requestCount++;
            if (viewModel.requestCount >= viewModel.maxRequests)
                viewModel.loadPairs(false, tag);
        }
    }
}
