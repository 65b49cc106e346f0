/*
 * Fetches the popular packs with a token made from the tag, current time and a fixed suffix, and
 * posts them with native ads mixed in through EmojiViewModel.mixAds. SingleLoadListener and
 * SingleAdListener fill nativeAds and requestCount and call loadSingle once enough ad loads have
 * finished; onCleared disposes a request still running.
 */
package app.viewmodel;

import android.app.Application;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.common.hash.Hashing;

import api.ApiClient;
import api.EmojiApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class SingleViewModel extends AndroidViewModel {

    /**
     * Read by mixAds when a result arrives, so ads loaded later wait for the next request.
     */
    public List<NativeAd> nativeAds;
    public int maxRequests = 5;
    public int requestCount = 0;
    public MutableLiveData<List<Object>> resultLiveData;
    public CompositeDisposable disposables;

    public SingleViewModel(Application application) {
        super(application);
        nativeAds = new ArrayList<>();
        resultLiveData = new MutableLiveData<>();
        disposables = new CompositeDisposable();
    }

    @Override
    public void onCleared() {
        disposables.dispose();
    }

    /**
     * noAds true posts the packs in server order with no ads.
     */
    public final void loadSingle(boolean noAds, String tag) {
        String timeStamp = "" + new Date().getTime();
        String hashString = tag + timeStamp;

        hashString += "editemojiYOUR_TOKEN_SALT";
        // Same token as the other view models: lowercase hex SHA-256 of tag, timestamp and suffix.
        String hash = "Token token=" + Hashing.sha256().hashString(hashString, StandardCharsets.UTF_8).toString();
        // Added to disposables so that onCleared() disposes it along with the others.
        disposables.add(ApiClient.getInstance()
                .getRetrofit("https://api.emoji-service.example/")
                .create(EmojiApi.class)
                .getPopularPacks(hash
                        , tag
                        , "editemoji"
                        , timeStamp
                        , "YOUR_APP_ID")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(item -> {
                    // On failure the empty handler below runs instead, so resultLiveData keeps its
                    // previous value.
                    resultLiveData.postValue(EmojiViewModel.mixAds(item.packs, nativeAds, noAds));
                }, throwable -> {
                }));
    }
}
