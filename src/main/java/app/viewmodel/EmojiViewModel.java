/*
 * Fetches emoji categories from a remote API and publishes them as one list with native ads placed
 * after every third entry. Ad listeners fill nativeAds and bump requestCount, then call loadEmojis
 * once enough ad loads have finished, so the list uses whichever ads arrived by then. Each request
 * carries a SHA-256 token made from the tag, the current millisecond time and a fixed suffix, with
 * the same time sent as its own parameter. The static mixAds applies the same placement for other
 * view models, and onCleared disposes any request still running.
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

public class EmojiViewModel extends AndroidViewModel {

    /**
     * Mixed list of category objects and NativeAd objects, so observers must check each element's
     * type.
     */
    public MutableLiveData<List<Object>> resultLiveData;
    /**
     * Read, not copied, when a result is mixed, so ads added later appear only in a later
     * request's list.
     */
    public List<NativeAd> nativeAds;
    public CompositeDisposable disposables;
    /**
     * Finished ad loads, bumped by both ad listeners; nothing in this class resets it.
     */
    public int requestCount = 0;
    public int maxRequests = 5;

    public EmojiViewModel(Application application) {
        super(application);
        resultLiveData = new MutableLiveData<>();
        nativeAds = new ArrayList<>();
        disposables = new CompositeDisposable();
    }

    @Override
    public void onCleared() {
        // Ends any request still in flight so its callback cannot post after the view model is
        // gone.
        disposables.dispose();
    }

    /**
     * noAds true posts the categories alone; tag is both sent and hashed into the token.
     */
    public final void loadEmojis(boolean noAds, String tag) {
        // Milliseconds since the epoch as a decimal string; the hashed and the sent value must
        // come from this one call.
        String timeStamp = "" + new Date().getTime();
        String hashString = tag + timeStamp;

        hashString += "editemojiYOUR_TOKEN_SALT";
        // Header value is "Token token=" plus the lowercase hex SHA-256 of tag, timestamp and
        // suffix, encoded as UTF-8.
        String hash = "Token token=" + Hashing.sha256().hashString(hashString, StandardCharsets.UTF_8).toString();
        // Added to disposables so that onCleared() disposes it along with the others.
        disposables.add(ApiClient.getInstance()
                .getRetrofit("https://api.emoji-service.example/")
                .create(EmojiApi.class)
                .getCategories(hash
                        , tag
                        , "editemoji"
                        , timeStamp
                        , "YOUR_APP_ID")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(categoryList -> {
                    ArrayList<Object> categoryArrayList = new ArrayList<>();
                    ArrayList<NativeAd> ads = new ArrayList<>();
                    // One slot per full group of three, minus one so no ad trails the list: 10
                    // categories give 10/3 - 1 = 2, and fewer than 6 give none.
                    int adSlots = categoryList.categories.size() / 3 - 1;
                    int adsSize = nativeAds.size();
                    // Mix native ads into the list, one after every third item.
                    if (!noAds) {
                        if (adsSize > 0) {
                            for (int i = 0; i < adSlots; i++) {
                                // Ads repeat in turn when fewer are loaded than slots: 2 ads over
                                // 4 slots go A, B, A, B. No loaded ads leaves every slot empty.
                                int index = i % adsSize;
                                ads.add(nativeAds.get(index));
                            }
                        }
                        for (int i = 0; i < categoryList.categories.size(); i++) {
                            categoryArrayList.add(categoryList.categories.get(i));
                        }
                        for (int i = 0; i < ads.size(); i++) {
                            // Indexes 3, 7, 11: each ad lands after three items plus the ads
                            // already inserted, so 9 items become 0 1 2 A 3 4 5 B 6 7 8.
                            int position = (4 * (i + 1)) - 1;
                            if (position < categoryArrayList.size()) {
                                categoryArrayList.add(position, ads.get(i));
                            }
                        }
                    } else {
                        for (int i = 0; i < categoryList.categories.size(); i++) {
                            categoryArrayList.add(categoryList.categories.get(i));
                        }
                    }
                    // On failure the empty handler below runs instead, nothing is posted and
                    // observers keep the previous list.
                    resultLiveData.postValue(categoryArrayList);
                }, throwable -> {
                }));
    }

    /**
     * The items with the loaded native ads mixed in, one after every third item, as loadEmojis
     * mixes the categories; the Home and Popular view models post their lists this way.
     */
    public static ArrayList<Object> mixAds(List<?> items, List<NativeAd> nativeAds, boolean noAds) {
        ArrayList<Object> categoryArrayList = new ArrayList<>();
        ArrayList<NativeAd> ads = new ArrayList<>();
        // Same slot rule as in loadEmojis: 7 items give 7/3 - 1 = 1 slot, filled at index 3.
        int adSlots = items.size() / 3 - 1;
        int adsSize = nativeAds.size();
        // Mix native ads into the list, one after every third item.
        if (!noAds) {
            if (adsSize > 0) {
                for (int i = 0; i < adSlots; i++) {
                    int index = i % adsSize;
                    ads.add(nativeAds.get(index));
                }
            }
            for (int i = 0; i < items.size(); i++) {
                categoryArrayList.add(items.get(i));
            }
            for (int i = 0; i < ads.size(); i++) {
                int position = (4 * (i + 1)) - 1;
                if (position < categoryArrayList.size()) {
                    categoryArrayList.add(position, ads.get(i));
                }
            }
        } else {
            for (int i = 0; i < items.size(); i++) {
                categoryArrayList.add(items.get(i));
            }
        }
        // A new list on each call; items and nativeAds are only read.
        return categoryArrayList;
    }
}
