/*
 * Fetches the home packs and the recommended packs as two requests sharing one token and
 * timestamp, waits for both, and publishes the home packs mixed with native ads alongside the
 * recommended item. The ad listeners fill nativeAds and requestCount and call loadPairs once
 * enough ad loads have finished. Results go through a OneShotLiveData, so an observer is handed
 * each posted pair only once.
 */
package app.viewmodel;

import android.app.Application;
import android.util.Pair;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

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

    /**
     * First is the mixed list of packs and NativeAd objects, second the recommended FeaturedItem.
     */
    public OneShotLiveData<Pair<List<Object>, FeaturedItem>> pairLiveData;
    public List<NativeAd> nativeAds;
    public CompositeDisposable disposables;
    /**
     * Shared by PairAdListener and PairLoadListener; reaching maxRequests makes them call
     * loadPairs.
     */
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
        // Disposes the zipped request if still running, so no pair is posted afterwards.
        disposables.dispose();
    }

    /**
     * noAds true posts the home packs without ads.
     */
    public final void loadPairs(boolean noAds, String tag) {

        // One timestamp and one token serve both requests below.
        String timeStamp = "" + new Date().getTime();
        String hashString = tag + timeStamp;

        hashString += "editemojiYOUR_TOKEN_SALT";
        String hash = "Token token=" + Hashing.sha256().hashString(hashString, StandardCharsets.UTF_8).toString();

        // Neither request is sent until the zip below is subscribed, and then both start on the io
        // scheduler.
        Single<FeaturedItem> firstSource = ApiClient.getInstance()
                .getRetrofit("https://api.emoji-service.example/")
                .create(EmojiApi.class)
                .getHomePacks(hash
                        , tag
                        , "editemoji"
                        , timeStamp
                        , "YOUR_APP_ID");
        // If either request fails, zip fails as a whole and nothing is posted; a single result is
        // never published alone.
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

        // Added to disposables so that onCleared() disposes it along with the others.
        disposables.add(Single.zip(firstSource, secondSource, zipper).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                    // The Home list, mixed with ads, goes with the recommended packs.
                    pairLiveData.postValue(new Pair<>(EmojiViewModel.mixAds(pair.first.packs,
                            nativeAds, noAds), pair.second));
                }, throwable -> {
                }));
    }
}
