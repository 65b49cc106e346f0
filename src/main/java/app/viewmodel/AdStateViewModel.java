package app.viewmodel;

import android.app.Application;

public class AdStateViewModel extends a1.a_2 {

    /**
     * Starts with no value; this class itself never sets one.
     */
    public a1.k_2<Boolean> resultLiveData;
    public ja.a_2 disposables;


    public AdStateViewModel(Application application) {
        super(application);
        resultLiveData = new a1.k_2<>();
        disposables = new ja.a_2(0);
    }
}
