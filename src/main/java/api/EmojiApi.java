package api;

import app.model.CategoryList;
import app.model.EmojiResult;
import app.model.FeaturedItem;
import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The emoji API. Each call sends the "Token token=" hash with the tag, app name and time stamp it
 * was made from, and the app key.
 */
public interface EmojiApi {
    @GET("api/categories")
    Single<CategoryList> getCategories(@Header("Authorization") String token, @Query("tag") String tag,
            @Query("app") String app, @Query("timestamp") String timeStamp, @Query("app_key") String appKey);

    @GET("api/packs/home")
    Single<FeaturedItem> getHomePacks(@Header("Authorization") String token, @Query("tag") String tag,
            @Query("app") String app, @Query("timestamp") String timeStamp, @Query("app_key") String appKey);

    /** The packs marked as banner. */
    @GET("api/packs/recommended")
    Single<FeaturedItem> getRecommendedPacks(@Header("Authorization") String token, @Query("tag") String tag,
            @Query("app") String app, @Query("timestamp") String timeStamp, @Query("app_key") String appKey);

    /** Every pack, the most downloaded first. */
    @GET("api/packs/popular")
    Single<FeaturedItem> getPopularPacks(@Header("Authorization") String token, @Query("tag") String tag,
            @Query("app") String app, @Query("timestamp") String timeStamp, @Query("app_key") String appKey);

    /** Counts one download of the pack. */
    @POST("api/downloads")
    Single<EmojiResult> registerDownload(@Header("Authorization") String token, @Query("tag") String tag,
            @Query("app") String app, @Query("timestamp") String timeStamp, @Query("app_key") String appKey,
            @Query("pack_id") int packId);
}
