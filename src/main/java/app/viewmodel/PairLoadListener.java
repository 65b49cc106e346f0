package app.viewmodel;

public class PairLoadListener implements x6.b_2.c_2 {

    public final String tag;
    public final PairViewModel viewModel;

    public PairLoadListener(PairViewModel viewModel, String tag) {

        this.viewModel = viewModel;
        this.tag = tag;
    }

    @Override
    public void a(final x6.b_2 nativeAd) {
        viewModel.emojiList.add(nativeAd);
        viewModel.requestCount++;
        if (viewModel.requestCount >= viewModel.maxRequests) {
            viewModel.loadPairs(false, tag);
        }
    }
}
