/*
 * Runs QueryInfoBridge on a WebView and reads back the JavaScript it sends to the page.
 * getQueryInfo returns an id at once, and the Base64 query info, or an error, arrives later on the
 * main looper under that same id. messageToPage drains the looper and cuts the JSON object out of
 * the last evaluated script. AdFormatProvider's mapping is checked apart from the bridge.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.RemoteException;
import android.util.Base64;
import android.webkit.WebView;

import com.google.android.gms.internal.ads.db_2;
import com.google.android.gms.internal.ads.f2_2;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class QueryInfoBridgeTest {

    @After
    public void dropGenerator() {
        // db_2.e is static, so a lambda set by one test would stay for the next unless cleared
        // here.
        db_2.e = null;
    }

    private static JSONObject messageToPage(WebView webView) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        // Keeps the text from the first '{' to the last '}', so any call wrapped around the object
        // is dropped.
        return new JSONObject(js.substring(js.indexOf('{'), js.lastIndexOf('}') + 1));
    }

    @Test
    public void returnsAnIdAtOnceAndHandsTheQueryInfoToThePageUnderIt() throws Exception {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        String id = new QueryInfoBridge(webView).getQueryInfo();
        // Nothing reaches the page before the looper runs, so the id comes back before the query
        // info is ready.
        assertEquals(null, shadowOf(webView).getLastEvaluatedJavascript());

        JSONObject message = messageToPage(webView);
        assertEquals(id, message.getString("id"));
        String queryInfo = new String(Base64.decode(message.getString("queryInfo"), Base64.NO_WRAP));
        assertTrue(queryInfo, queryInfo.startsWith("format=BANNER&test=true&app=emoji.keyboard.stickers"));
    }

    @Test
    public void aRemoteFailureReachesThePageUnderTheId() throws Exception {
        db_2.e = (context, request, listener) -> {
            throw new RemoteException("gone");
        };
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        String id = new QueryInfoBridge(webView).getQueryInfo();

        JSONObject message = messageToPage(webView);
        assertEquals(id, message.getString("id"));
        assertEquals("Internal Error.", message.getString("error"));
    }

    @Test
    public void adFormatValues() {
        // The number picks the shape of the result: 0 gives a set with the lowercased name, 1 an
        // f2_2 constant, 2 a plain lowercase string.
        assertEquals(Set.of("native"), new AdFormatProvider(new AdConfig("NATIVE"), 0).provide());
        assertEquals(f2_2.AD_LOADER, new AdFormatProvider(new AdConfig("NATIVE"), 1).provide());
        assertEquals(f2_2.REWARD_BASED_VIDEO_AD, new AdFormatProvider(new AdConfig("REWARDED"), 1).provide());
        assertEquals(f2_2.AD_INITIATER_UNSPECIFIED, new AdFormatProvider(new AdConfig("banner"), 1).provide());
        assertEquals("banner", new AdFormatProvider(new AdConfig("BANNER"), 2).provide());
    }
}
