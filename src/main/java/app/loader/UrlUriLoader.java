/*
 * Lets http and https Uris reuse whatever loader is registered for GlideUrl. handles() accepts
 * those two schemes, and buildLoadData() turns the Uri into its string form, wraps it in a
 * GlideUrl and passes size and options on unchanged.
 */
package app.loader;

import android.net.Uri;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/**
 * Handles http and https {@link Uri Uris} by passing them on as URLs to another loader.
 */
public class UrlUriLoader<Data> implements ModelLoader<Uri, Data> {
    /**
     * Exact, case-sensitive match on the scheme; a Uri with no scheme gives null and is refused.
     */
    public static final Set<String> SCHEMES = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList("http", "https")));
    public final ModelLoader<GlideUrl, Data> urlLoader;

    public UrlUriLoader(ModelLoader<GlideUrl, Data> urlLoader) {
        this.urlLoader = urlLoader;
    }

    @Override
    public ModelLoader.LoadData<Data> buildLoadData(Uri uri, int width, int height,
                           Options options) {
        GlideUrl glideUrl = new GlideUrl(uri.toString());
        // The key and fetcher both come from urlLoader; this class adds nothing to the LoadData.
        return urlLoader.buildLoadData(glideUrl, width, height, options);
    }

    @Override
    public boolean handles(Uri uri) {
        return SCHEMES.contains(uri.getScheme());
    }


    /**
     * Factory for loading {@link InputStream}s from http/https {@link android.net.Uri}s.
     */
    public static class UrlUriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // Looked up each time build() runs, so it uses whichever GlideUrl-to-InputStream
            // loader multiFactory has registered.
            return new UrlUriLoader<>(multiFactory.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
        }
    }
}
