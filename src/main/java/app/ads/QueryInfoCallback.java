package app.ads;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the outcome of one getQueryInfo() call to the page, under the id that the call returned,
 * as a message {id, queryInfo} or {id, error}.
 */
public final class QueryInfoCallback {

  public final QueryInfoBridge bridge;
  public final String adId;

  public QueryInfoCallback(QueryInfoBridge bridge, String adId) {
    this.bridge = bridge;
    this.adId = adId;
  }

  public void onSuccess(String queryInfo) {
    post("queryInfo", queryInfo);
  }

  public void onFailure(String message) {
    post("error", message);
  }

  private void post(String key, String value) {
    String message;
    try {
      message = new JSONObject().put("id", adId).put(key, value).toString();
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
    WebView webView = bridge.webView;
    // The page is only reached from the main thread; getQueryInfo runs on a JavaScript thread.
    new Handler(Looper.getMainLooper()).post(() -> webView.evaluateJavascript("window.postMessage(" + message + ", '*');", null));
  }
}
