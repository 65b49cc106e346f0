package app.loader;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Loads data for local {@link Uri Uris} through a {@link DataFetcherFactory}.
 *
 * @param <Data> The type of data returned by this loader (ex. {@link InputStream},
 *               {@link ParcelFileDescriptor}).
 */
public class UriLoader<Data> implements n_2<Uri, Data> {
    /**
     * Matching is exact and case-sensitive. A Uri with no scheme gives null, which this set never
     * contains, so a() returns false.
     */
    public static final Set<String> SUPPORTED_SCHEMES = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList(
                    ContentResolver.SCHEME_FILE,
                    ContentResolver.SCHEME_ANDROID_RESOURCE,
                    ContentResolver.SCHEME_CONTENT)));


    /**
     * Opens an {@link InputStream} for local {@link Uri Uris}.
     */
    public static class StreamFactory
            implements o_2<Uri, InputStream>, DataFetcherFactory<InputStream> {
        /**
         * Every fetcher opened by this factory receives this same resolver along with its Uri.
         */
        public final ContentResolver contentResolver;

        public StreamFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public com.bumptech.glide.load.data.d_2<InputStream> openFetcher(Uri uri) {
            return new com.bumptech.glide.load.data.n_2(contentResolver, uri);
        }

        @Override
        public n_2<Uri, InputStream> b(r_2 multiFactory) {
            // Each call wraps this factory in a new loader, so all of that loader's fetchers open
            // through this resolver.
            return new UriLoader<>(this);
        }
    }

    /**
     * Opens an {@link ParcelFileDescriptor} for local {@link Uri Uris}.
     */
    public static class ParcelFileDescriptorFactory implements
            o_2<Uri, ParcelFileDescriptor>,
            DataFetcherFactory<ParcelFileDescriptor> {
        public final ContentResolver contentResolver;

        public ParcelFileDescriptorFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public com.bumptech.glide.load.data.d_2<ParcelFileDescriptor> openFetcher(Uri uri) {
            return new com.bumptech.glide.load.data.i_2(contentResolver, uri);
        }

        @Override
        public n_2<Uri, ParcelFileDescriptor> b(r_2 multiFactory) {
            return new UriLoader<>(this);
        }
    }

    public static final class AssetFileDescriptorFactory
            implements o_2<Uri, AssetFileDescriptor>,
            DataFetcherFactory<AssetFileDescriptor> {
        public final ContentResolver contentResolver;

        public AssetFileDescriptorFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public com.bumptech.glide.load.data.d_2<AssetFileDescriptor> openFetcher(Uri uri) {
            return new com.bumptech.glide.load.data.a_2(contentResolver, uri);
        }

        @Override
        public n_2<Uri, AssetFileDescriptor> b(r_2 multiFactory) {
            return new UriLoader<>(this);
        }
    }

    /**
     * Every fetcher this loader returns comes from this factory; the loader adds only the scheme
     * check and the key.
     */
    public final DataFetcherFactory<Data> factory;

    public interface DataFetcherFactory<Data> {
        com.bumptech.glide.load.data.d_2<Data> openFetcher(Uri uri);
    }

    public UriLoader(DataFetcherFactory<Data> factory) {
        this.factory = factory;
    }

    /**
     * Accepts only file, android.resource and content schemes; http and https are matched by
     * UrlUriLoader instead.
     */
    @Override
    public boolean a(Uri uri) {
        return SUPPORTED_SCHEMES.contains(uri.getScheme());
    }

    /**
     * Width, height and options play no part here; the key and fetcher depend on the Uri alone.
     */
    @Override
    public n_2.a_2<Data> b(Uri uri, int width, int height,
                           z3.e_2 options) {
        return new n_2.a_2<>(new u4.d_2(uri), factory.openFetcher(uri));
    }

}
