package app.viewmodel;

public class SingleLoadListener implements x6.b_2.c_2 {

    public final String tag;
    public final SingleViewModel viewModel;

    public SingleLoadListener(SingleViewModel viewModel, String tag) {
        this.viewModel = viewModel;
        this.tag = tag;
    }

    /**
     * Each ad is kept for mixing; any load at or past maxRequests starts loading.
     */
    @Override
    public void a(final x6.b_2 nativeAd) {
        viewModel.emojiList.add(nativeAd);
        viewModel.requestCount++;
        if (viewModel.requestCount >= viewModel.maxRequests) {
            viewModel.loadSingle(false, tag);
        }
    }
}
