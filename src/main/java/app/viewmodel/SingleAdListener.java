/*
 * Counts failed native ad loads for a SingleViewModel and starts loadSingle once enough loads have
 * ended; error code 2 starts it at once without counting.
 */
package app.viewmodel;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class SingleAdListener extends AdListener {

    public final String tag;
    public final SingleViewModel viewModel;

    public SingleAdListener(SingleViewModel viewModel, String uniqueTag) {
        this.viewModel = viewModel;
        tag = uniqueTag;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        int errorCode = loadAdError.getCode();
        if (errorCode == 2) {
            viewModel.loadSingle(false, tag);
        } else {
            // Shared with SingleLoadListener, so successes and failures add up toward maxRequests.
            viewModel.requestCount++;
            if (viewModel.requestCount >= viewModel.maxRequests)
                viewModel.loadSingle(false, tag);
        }
    }
}
