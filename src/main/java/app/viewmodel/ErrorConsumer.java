package app.viewmodel;

import io.reactivex.functions.Consumer;

public class ErrorConsumer implements Consumer {
    public ErrorConsumer(AdStateViewModel adStateViewModel) {
    }

    @Override
    public void accept(Object value) throws Exception {
        // Null passes the cast; any other value that is not a Throwable throws ClassCastException.
        Throwable throwable = (Throwable) value;
    }
}
