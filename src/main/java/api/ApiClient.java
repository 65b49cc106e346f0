package api;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit of the emoji API: OkHttp, RxJava 2 calls and JSON whose field names come
 * from the models' @SerializedName.
 */
public class ApiClient {
    private static final ApiClient instance = new ApiClient();

    private final OkHttpClient client = new OkHttpClient();

    public static ApiClient getInstance() {
        return instance;
    }

    public Retrofit getRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(address(baseUrl))
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * The one place that reads the server setting: the system property "emoji.server" (such as
     * "http://127.0.0.1:8123/") replaces the scheme, host and port of url. Unset, url comes back
     * as written.
     */
    public static String address(String url) {
        String server = System.getProperty("emoji.server");
        if (server == null || server.isEmpty()) return url;
        return url.replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/]*", server.replaceFirst("/+$", ""));
    }
}
