package app.viewmodel;

import java.util.concurrent.atomic.AtomicBoolean;

public class OneShotLiveData<T> extends a1.k_2<T> {
    public final AtomicBoolean delivered = new AtomicBoolean(false);

    @Override
    public void e(a1.g_2 owner, final a1.l_2<? super T> observer) {
        super.e(owner, new a1.l_2<T>() {
            @Override
            public void a(T data) {
                // Resets the flag set by i(); the data is forwarded whether or not the flag was
                // set.
                delivered.compareAndSet(true, false);
                observer.a(data);
            }
        });
    }

    @Override
    public void i(T value) {
        // The flag is set before super.i, so any delivery that follows sees it set.
        delivered.set(true);
        super.i(value);
    }
}
