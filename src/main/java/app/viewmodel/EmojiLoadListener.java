package app.viewmodel;

public class EmojiLoadListener implements x6.b_2.c_2 {

    public final String tag;
    public final EmojiViewModel viewModel;

    public EmojiLoadListener(EmojiViewModel viewModel, String tag) {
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
            viewModel.loadEmojis(false, tag);
        }
    }
}
