/*
 * Holds a Boolean LiveData and a CompositeDisposable for its users; it has no onCleared override,
 * so nothing here disposes them.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.disposables.CompositeDisposable;

public class AdStateViewModel extends AndroidViewModel {

    public MutableLiveData<Boolean> resultLiveData;
    public CompositeDisposable disposables;


    public AdStateViewModel(Application application) {
        super(application);
        resultLiveData = new MutableLiveData<>();
        disposables = new CompositeDisposable();
    }
}
