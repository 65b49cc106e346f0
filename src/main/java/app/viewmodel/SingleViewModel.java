package app.viewmodel;

import android.app.Application;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import app.model.FeaturedItem;
import z4.ApiClient;
import z4.ApiService;

public class SingleViewModel extends a1.a_2 {

    public List<x6.b_2> emojiList;
    public int maxRequests = 5;
    /**
     * Incremented by both the ad and load listeners and never reset here.
     */
    public int requestCount = 0;
    public a1.k_2<List<Object>> resultLiveData;
    public ja.a_2 disposables;

    public SingleViewModel(Application application) {
        super(application);
        emojiList = new ArrayList<>();
        resultLiveData = new a1.k_2<>();
        disposables = new ja.a_2(0);
    }

    @Override
    public void a() {
        disposables.c();
    }

    public final void loadSingle(boolean noAds, String tag) {
        // The same timeStamp string is hashed and sent with the request, so both must come from
        // this one call.
        String timeStamp = "" + new Date().getTime();
        String hashString = tag + timeStamp;

        hashString += "editemojiYOUR_TOKEN_SALT";
        int hashingState = z8.d_2.a;
        String hash = "Token token=" + z8.d_2.a_2.a.a(hashString, StandardCharsets.UTF_8).toString();
        // Added to disposables so that a() disposes it along with the others.
        disposables.b(ApiClient.a()
                .b("https://api.emoji-service.example/")
                .b(ApiService.class)
                .b(hash
                        , tag
                        , "editemoji"
                        , timeStamp
                        , "YOUR_APP_ID")
                .e(wa.a_2.a)
                .b(ia.a_2.a())
                .c(result -> {
                    FeaturedItem item = (FeaturedItem) result;
                    ArrayList<Object> categoryArrayList = new ArrayList<>();
                    ArrayList<x6.b_2> emoji = new ArrayList<>();
                    Objects.requireNonNull(item);
                    // Always throws a NullPointerException.
                    throw null;
                }, throwable -> {
                    Throwable error = (Throwable) throwable;
                }));
    }
}
