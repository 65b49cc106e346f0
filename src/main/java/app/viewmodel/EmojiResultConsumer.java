package app.viewmodel;

import app.model.EmojiResult;

import io.reactivex.functions.Consumer;

public class EmojiResultConsumer implements Consumer {
    public EmojiResultConsumer(AdStateViewModel adStateViewModel) {
    }

    @Override
    public void accept(Object value) throws Exception {
        // Null passes the cast; any other value that is not an EmojiResult throws
        // ClassCastException.
        EmojiResult result = (EmojiResult) value;
    }
}
