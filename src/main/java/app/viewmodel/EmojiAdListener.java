package app.viewmodel;

public class EmojiAdListener extends m6.a_2 {
    public final String tag;
    public final EmojiViewModel viewModel;

    public EmojiAdListener(EmojiViewModel viewModel, String uniqueTag) {
        this.viewModel = viewModel;
        tag = uniqueTag;
    }

    /**
     * Error code 2 loads at once without counting; other errors count toward maxRequests.
     */
    @Override
    public void c(com.google.android.gms.ads.d_2 loadAdError) {
        int errorCode = loadAdError.a;
        if (errorCode == 2) {
            viewModel.loadEmojis(false, tag);
        } else {
            viewModel.requestCount++;
            if (viewModel.requestCount >= viewModel.maxRequests)
                viewModel.loadEmojis(false, tag);
        }
    }
}
