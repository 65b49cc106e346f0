// Stand-in for the ads SDK's internal query info listener, under the name its callers use: it
// hands the generator's answer to the app's callback.
package adsdk;

import app.ads.QueryInfoCallback;

public class QueryInfoListenerStub {
    public final QueryInfoCallback callback;

    public QueryInfoListenerStub(QueryInfoCallback callback) {
        this.callback = callback;
    }

    public void onSuccess(String queryInfo) {
        callback.onSuccess(queryInfo);
    }
}
