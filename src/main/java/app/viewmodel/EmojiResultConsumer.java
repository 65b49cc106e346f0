/*
 * RxJava consumer of EmojiResult values; its constructor takes an AdStateViewModel but stores
 * nothing, so no state is shared.
 */
package app.viewmodel;

import app.model.EmojiResult;

import io.reactivex.functions.Consumer;

public class EmojiResultConsumer implements Consumer<EmojiResult> {
    public EmojiResultConsumer(AdStateViewModel adStateViewModel) {
    }

    /** The answer is not read. */
    @Override
    public void accept(EmojiResult result) throws Exception {
    }
}
