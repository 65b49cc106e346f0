package api;

import io.reactivex.Single;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Fetches a whole URL; a relative one is read against the Retrofit's base.
 */
public interface DownloadServiceRequest {
    @Streaming
    @GET
    Single<ResponseBody> download(@Url String url);
}
