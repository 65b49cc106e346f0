package app.viewmodel;

import android.app.Application;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.model.CategoryList;
import z4.ApiClient;
import z4.ApiService;

public class EmojiViewModel extends a1.a_2 {

    public a1.k_2<List<Object>> resultLiveData;
    public List<x6.b_2> emojiList;
    public ja.a_2 disposables;
    /**
     * Incremented by both the ad and load listeners and never reset here.
     */
    public int requestCount = 0;
    public int maxRequests = 5;

    public EmojiViewModel(Application application) {
        super(application);
        resultLiveData = new a1.k_2<>();
        emojiList = new ArrayList<>();
        disposables = new ja.a_2(0);
    }

    @Override
    public void a() {
        disposables.c();
    }

    /**
     * The same timeStamp string is hashed and sent with the request, so both must come from this
     * one call.
     */
    public final void loadEmojis(boolean noAds, String tag) {
        String timeStamp = "" + new Date().getTime();
        String hashString = tag + timeStamp;

        hashString += "editemojiYOUR_TOKEN_SALT";
        int hashingState = z8.d_2.a;
        String hash = "Token token=" + z8.d_2.a_2.a.a(hashString, StandardCharsets.UTF_8).toString();
        // Added to disposables so that a() disposes it along with the others.
        disposables.b(ApiClient.a()
                .b("https://api.emoji-service.example/")
                .b(ApiService.class)
                .e(hash
                        , tag
                        , "editemoji"
                        , timeStamp
                        , "YOUR_APP_ID")
                .e(wa.a_2.b)
                .b(ia.a_2.a())
                .c(result -> {
                    CategoryList categoryList = (CategoryList) result;
                    ArrayList<Object> categoryArrayList = new ArrayList<>();
                    ArrayList<x6.b_2> emoji = new ArrayList<>();
                    // For 10 categories this gives 10 / 3 - 1 = 2 ad slots; fewer than 3
                    // categories gives -1, and no ads are added.
                    int emojiSize = categoryList.categories.size() / 3 - 1;
                    int adsSize = emojiList.size();
                    // Mix native ads into the list, one after every third item.
                    if (!noAds) {
                        // With no ads loaded, the list is passed on unmixed, the same as with
                        // noAds.
                        if (adsSize > 0) {
                            for (int i = 0; i < emojiSize; i++) {
                                // Ads repeat in turn when there are fewer ads than slots: 2 ads
                                // over 4 slots use 0, 1, 0, 1.
                                int index = i % adsSize;
                                emoji.add(emojiList.get(index));
                            }
                        }
                        for (int i = 0; i < categoryList.categories.size(); i++) {
                            categoryArrayList.add(categoryList.categories.get(i));
                        }
                        for (int i = 0; i < emoji.size(); i++) {
                            // Positions 3, 7, 11 count earlier inserts, so the order comes out as
                            // c c c A c c c A.
                            int position = (4 * (i + 1)) - 1;
                            // A slot past the end of the list is dropped rather than appended.
                            if (position < categoryArrayList.size()) {
                                categoryArrayList.add(position, emoji.get(i));
                            }
                        }
                    } else {
                        for (int i = 0; i < categoryList.categories.size(); i++) {
                            categoryArrayList.add(categoryList.categories.get(i));
                        }
                    }
                    resultLiveData.j(categoryArrayList);
                }, throwable -> {
                    Throwable error = (Throwable) throwable;
                }));
    }
}
