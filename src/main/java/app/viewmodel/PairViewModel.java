package app.viewmodel;

import android.app.Application;
import android.util.Pair;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import app.model.FeaturedItem;
import api.ApiClient;
import api.EmojiApi;

import androidx.lifecycle.AndroidViewModel;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.common.hash.Hashing;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

public class PairViewModel extends AndroidViewModel {

    public OneShotLiveData<Pair<List<Object>, FeaturedItem>> pairLiveData;
    public List<NativeAd> nativeAds;
    public CompositeDisposable disposables;
    public int requestCount = 0;
    public int maxRequests = 5;


    public PairViewModel(Application application) {
        super(application);
        nativeAds = new ArrayList<>();
        pairLiveData = new OneShotLiveData<>();
        disposables = new CompositeDisposable();
    }

    @Override
    public void onCleared() {
        disposables.dispose();
    }

    public final void loadPairs(boolean noAds, String tag) {

        // The hash and both requests share this one timeStamp, so it is read only once.
        String timeStamp = "" + new Date().getTime();
        String hashString = tag + timeStamp;

        hashString += "editemojiYOUR_TOKEN_SALT";
        String hash = "Token token=" + Hashing.sha256().hashString(hashString, StandardCharsets.UTF_8).toString();

        // Both sources are built from the same hash, tag and timeStamp.
        Single<FeaturedItem> firstSource = ApiClient.getInstance()
                .getRetrofit("https://api.emoji-service.example/")
                .create(EmojiApi.class)
                .getHomePacks(hash
                        , tag
                        , "editemoji"
                        , timeStamp
                        , "YOUR_APP_ID");
        Single<FeaturedItem> secondSource = ApiClient.getInstance()
                .getRetrofit("https://api.emoji-service.example/")
                .create(EmojiApi.class)
                .getRecommendedPacks(hash
                        , tag
                        , "editemoji"
                        , timeStamp
                        , "YOUR_APP_ID");
        // Zip both requests into one pair of results.
        BiFunction<FeaturedItem, FeaturedItem, Pair<FeaturedItem, FeaturedItem>> zipper = Pair::new;
        // Each source is checked separately so that the message names which one is null.
        Objects.requireNonNull(firstSource, "source1 is null");
        Objects.requireNonNull(secondSource, "source2 is null");

        // Added to disposables so that onCleared() disposes it along with the others.
        disposables.add(Single.zip(firstSource, secondSource, zipper).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    Pair pair = (Pair) result;
                    Objects.requireNonNull((FeaturedItem) pair.first);
                    // The Home list, mixed with ads, goes with the recommended packs.
                    pairLiveData.postValue(new Pair<>(EmojiViewModel.mixAds(((FeaturedItem) pair.first).packs,
                            nativeAds, noAds), (FeaturedItem) pair.second));
                }, throwable -> {
                    Throwable error = (Throwable) throwable;
                }));
    }
}
