package app.viewmodel;

import android.app.Application;
import android.util.Pair;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import app.model.FeaturedItem;
import z4.ApiClient;
import z4.ApiService;

public class PairViewModel extends a1.a_2 {

    public OneShotLiveData<Pair<List<Object>, FeaturedItem>> pairLiveData;
    public List<x6.b_2> emojiList;
    public ja.a_2 disposables;
    public int requestCount = 0;
    public int maxRequests = 5;


    public PairViewModel(Application application) {
        super(application);
        emojiList = new ArrayList<>();
        pairLiveData = new OneShotLiveData<>();
        disposables = new ja.a_2(0);
    }

    @Override
    public void a() {
        disposables.c();
    }

    public final void loadPairs(boolean noAds, String tag) {

        // The hash and both requests share this one timeStamp, so it is read only once.
        String timeStamp = "" + new Date().getTime();
        String hashString = tag + timeStamp;

        hashString += "editemojiYOUR_TOKEN_SALT";
        int hashingState = z8.d_2.a;
        String hash = "Token token=" + z8.d_2.a_2.a.a(hashString, StandardCharsets.UTF_8).toString();

        // Both sources are built from the same hash, tag and timeStamp.
        ha.i_2<FeaturedItem> firstSource = ApiClient.a()
                .b("https://api.emoji-service.example/")
                .b(ApiService.class)
                .d(hash
                        , tag
                        , "editemoji"
                        , timeStamp
                        , "YOUR_APP_ID");
        ha.i_2<FeaturedItem> secondSource = ApiClient.a()
                .b("https://api.emoji-service.example/")
                .b(ApiService.class)
                .c(hash
                        , tag
                        , "editemoji"
                        , timeStamp
                        , "YOUR_APP_ID");
        // Zip both requests into one pair of results.
        la.b_2<FeaturedItem, FeaturedItem, Pair<FeaturedItem, FeaturedItem>> zipper = Pair::new;
        // Each source is checked separately so that the message names which one is null.
        Objects.requireNonNull(firstSource, "source1 is null");
        Objects.requireNonNull(secondSource, "source2 is null");
        na.a_2.a_3 zipFunction = new na.a_2.a_3<>(zipper);
        // The array order decides which item the zipper gets first; pair.first is read below as
        // firstSource's result.
        ha.k_2[] sources = {firstSource, secondSource};

        // Added to disposables so that a() disposes it along with the others.
        disposables.b(new sa.f_2<>(sources, zipFunction).e(wa.a_2.a)
                .b(ia.a_2.a())
                .c(result -> {
                    Pair pair = (Pair) result;
                    ArrayList<Object> galleryList = new ArrayList<>();
                    ArrayList<x6.b_2> emoji = new ArrayList<>();
                    Objects.requireNonNull((FeaturedItem) pair.first);
                    // Always throws a NullPointerException.
                    throw null;
                }, throwable -> {
                    Throwable error = (Throwable) throwable;
                }));
    }
}
