package app.viewmodel;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class OneShotLiveData<T> extends MutableLiveData<T> {
    public final AtomicBoolean delivered = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(T data) {
                // Resets the flag set by setValue(); the data is forwarded only when the flag was
                // set, so a value already handled is not handed on again.
                if (delivered.compareAndSet(true, false)) {
                    observer.onChanged(data);
                }
            }
        });
    }

    @Override
    public void setValue(T value) {
        // The flag is set before super.setValue, so any delivery that follows sees it set.
        delivered.set(true);
        super.setValue(value);
    }
}
