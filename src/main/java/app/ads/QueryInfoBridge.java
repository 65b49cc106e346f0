/*
 * Exposes to JavaScript in a WebView one method that starts an asynchronous query-info request for
 * a banner ad and returns a fresh random id at once. The same id goes into a QueryInfoCallback, so
 * results or failures reported later through that callback can be matched to the string the page
 * received. Each call builds a request carrying one test-device entry, turns it into a parcel and
 * hands it, with the wrapped WebView context, to a generator object kept in the static field
 * db_2.e, which is created on first use and reused by later calls.
 */
package app.ads;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.os.RemoteException;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.db_2;
import com.google.android.gms.internal.ads.f9_2;
import com.google.android.gms.internal.ads.pc;
import com.google.android.gms.internal.ads.z3_2;

import java.util.ArrayList;
import java.util.UUID;

import adsdk.AdRequestBuilder;
import adsdk.AdRequestData;
import adsdk.AdRequestParcel;
import adsdk.AdRequestParcelFactory;
import adsdk.QueryInfoListenerStub;
import adsdk.QueryInfoRequest;

/** Bridges one QueryInfo generation call for JavaScript interface injection. */
public final class QueryInfoBridge {

  public final WebView webView;
  public final Context context;

  public QueryInfoBridge(WebView webView) {
    this.webView = webView;
    this.context = webView.getContext();
  }

  @JavascriptInterface
  @TargetApi(VERSION_CODES.LOLLIPOP)
  public String getQueryInfo() {
    // The id is returned to the page before the request finishes, and the callback holds the same
    // id so that later results can be tied to this call.
    String adId = UUID.randomUUID().toString();
    AdRequestBuilder requestBuilder = new AdRequestBuilder();
    requestBuilder.testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
    AdRequestData requestData = new AdRequestData(requestBuilder);
    QueryInfoCallback queryInfoCallback = new QueryInfoCallback(this, adId);
    db_2 queryInfoBuilder = new db_2(context, AdFormat.BANNER, requestData);
    // This Context is used only when db_2.e is still null, to create the generator.
    Context builderContext = (Context) queryInfoBuilder.b;
    pc generator;
    // The query info generator is created once and shared.
    synchronized (db_2.class) {
      // Checking and setting db_2.e inside the lock keeps concurrent JavaScript calls from each
      // creating their own generator.
      if (db_2.e == null) {
        f9_2 adapterCreator = new f9_2();
        db_2.e = (pc) new z3_2(builderContext, adapterCreator).d(builderContext, false);
      }
      generator = db_2.e;
    }
    // If creation yields null, the failure goes through the callback and the id is still returned
    // to the page.
    if (generator == null) {
      queryInfoCallback.onFailure("Internal Error, query info generator is null.");
    } else {
      IObjectWrapper wrappedContext = ObjectWrapper.wrap((Context) queryInfoBuilder.b);
      AdRequestData builderRequest = (AdRequestData) queryInfoBuilder.d;
      AdRequestParcel requestParcel;
      // With no request data, a parcel built from fixed default values is used instead.
      if (builderRequest == null) {
        requestParcel = new AdRequestParcel(8, -1L, new Bundle(), -1, new ArrayList<String>(), false, -1,
            false, null, null, null, null, new Bundle(), new Bundle(), new ArrayList<String>(), null, null,
            false, null, -1, null, new ArrayList<String>(), 60000, null);
      } else {
        requestParcel = AdRequestParcelFactory.INSTANCE.create((Context) queryInfoBuilder.b, builderRequest);
      }
      QueryInfoRequest queryInfoRequest =
          new QueryInfoRequest(null, ((AdFormat) queryInfoBuilder.c).name(), null, requestParcel);
      try {
        // A RemoteException is reported to the callback as a failure instead of being thrown to
        // the JavaScript caller.
        generator.X1(wrappedContext, queryInfoRequest, new QueryInfoListenerStub(queryInfoCallback));
      } catch (RemoteException e) {
        queryInfoCallback.onFailure("Internal Error.");
      }
    }
    return adId;
  }
}
