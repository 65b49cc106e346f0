package app.loader;

import android.net.Uri;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Handles http and https {@link Uri Uris} by passing them on as URLs to another loader.
 */
public class UrlUriLoader<Data> implements n_2<Uri, Data> {
    public static final Set<String> SCHEMES = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList("http", "https")));
    public final n_2<g_2, Data> urlLoader;

    public UrlUriLoader(n_2<g_2, Data> urlLoader) {
        this.urlLoader = urlLoader;
    }

    @Override
    public n_2.a_2<Data> b(Uri uri, int width, int height,
                           z3.e_2 options) {
        // The whole Uri string, including query and fragment, is passed on unchanged, and so are
        // width, height and options.
        g_2 glideUrl = new g_2(uri.toString());
        return urlLoader.b(glideUrl, width, height, options);
    }

    @Override
    public boolean a(Uri uri) {
        return SCHEMES.contains(uri.getScheme());
    }


    /**
     * Factory for loading {@link InputStream}s from http/https {@link android.net.Uri}s.
     */
    public static class UrlUriLoaderFactory implements o_2<Uri, InputStream> {
        @Override
        public n_2<Uri, InputStream> b(r_2 multiFactory) {
            return new UrlUriLoader<>(multiFactory.b(g_2.class, InputStream.class));
        }
    }
}
