package app.viewmodel;

public class PairAdListener extends m6.a_2 {

    public final String tag;
    public final PairViewModel viewModel;

    public PairAdListener(PairViewModel viewModel, String uniqueTag) {
        this.viewModel = viewModel;
        tag = uniqueTag;
    }

    @Override
    public void c(com.google.android.gms.ads.d_2 loadAdError) {
        int errorCode = loadAdError.a;
        if (errorCode == 2) {
            viewModel.loadPairs(false, tag);
        } else {
            viewModel.requestCount++;
            if (viewModel.requestCount >= viewModel.maxRequests)
                viewModel.loadPairs(false, tag);
        }
    }
}
