/*
 * RxJava error consumer whose constructor takes an AdStateViewModel but keeps no reference to it.
 */
package app.viewmodel;

import io.reactivex.functions.Consumer;

public class ErrorConsumer implements Consumer<Throwable> {
    public ErrorConsumer(AdStateViewModel adStateViewModel) {
    }

    /** The failure is dropped. */
    @Override
    public void accept(Throwable throwable) throws Exception {
    }
}
