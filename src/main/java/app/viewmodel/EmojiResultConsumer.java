package app.viewmodel;

import app.model.EmojiResult;

public class EmojiResultConsumer implements la.c_2 {
    public EmojiResultConsumer(AdStateViewModel adStateViewModel) {
    }

    @Override
    public void d(Object value) throws Exception {
        // Null passes the cast; any other value that is not an EmojiResult throws
        // ClassCastException.
        EmojiResult result = (EmojiResult) value;
    }
}
