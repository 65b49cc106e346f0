package app.viewmodel;

public class SingleAdListener extends m6.a_2 {

    public final String tag;
    public final SingleViewModel viewModel;

    public SingleAdListener(SingleViewModel viewModel, String uniqueTag) {
        this.viewModel = viewModel;
        tag = uniqueTag;
    }

    @Override
    public void c(com.google.android.gms.ads.d_2 loadAdError) {
        // Code 2 loads at once without counting; other errors count toward maxRequests.
        int errorCode = loadAdError.a;
        if (errorCode == 2) {
            viewModel.loadSingle(false, tag);
        } else {
            viewModel.requestCount++;
            if (viewModel.requestCount >= viewModel.maxRequests)
                viewModel.loadSingle(false, tag);
        }
    }
}
