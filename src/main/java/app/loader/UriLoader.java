/*
 * Maps local Uris with the file, android.resource or content scheme to Glide data fetchers that
 * yield one of three data types. Each nested factory has two roles: as a ModelLoaderFactory its
 * build() wraps itself in a UriLoader, and as a DataFetcherFactory it is what that loader later
 * calls to open a fetcher. Glide asks handles() whether the scheme is supported, then
 * buildLoadData() keys the load by the Uri and gets a fetcher bound to the factory's
 * ContentResolver.
 */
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

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

/**
 * Loads data for local {@link Uri Uris} through a {@link DataFetcherFactory}.
 *
 * @param <Data> The type of data returned by this loader (ex. {@link InputStream},
 *               {@link ParcelFileDescriptor}).
 */
public class UriLoader<Data> implements ModelLoader<Uri, Data> {
    /**
     * Matching is exact and case-sensitive. A Uri with no scheme gives null, which this set never
     * contains, so handles() returns false.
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
            implements ModelLoaderFactory<Uri, InputStream>, DataFetcherFactory<InputStream> {
        /**
         * Handed to each fetcher this factory creates, so all loads from one UriLoader share this
         * resolver.
         */
        public final ContentResolver contentResolver;

        public StreamFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public DataFetcher<InputStream> openFetcher(Uri uri) {
            // A new fetcher per call, bound to this one Uri; UriLoader.buildLoadData calls this
            // once per load.
            return new StreamLocalUriFetcher(contentResolver, uri);
        }

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // The new loader keeps this factory as its DataFetcherFactory; multiFactory is not
            // consulted.
            return new UriLoader<>(this);
        }

        /**
         * The factory holds nothing to release, so teardown does no work.
         */
        @Override
        public void teardown() {
        }
    }

    /**
     * Opens an {@link ParcelFileDescriptor} for local {@link Uri Uris}.
     */
    public static class ParcelFileDescriptorFactory implements
            ModelLoaderFactory<Uri, ParcelFileDescriptor>,
            DataFetcherFactory<ParcelFileDescriptor> {
        public final ContentResolver contentResolver;

        public ParcelFileDescriptorFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public DataFetcher<ParcelFileDescriptor> openFetcher(Uri uri) {
            return new FileDescriptorLocalUriFetcher(contentResolver, uri);
        }

        @Override
        public ModelLoader<Uri, ParcelFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            return new UriLoader<>(this);
        }

        @Override
        public void teardown() {
        }
    }

    /**
     * Follows the same two-role pattern as the factories above, yielding AssetFileDescriptor;
     * unlike them this class is final.
     */
    public static final class AssetFileDescriptorFactory
            implements ModelLoaderFactory<Uri, AssetFileDescriptor>,
            DataFetcherFactory<AssetFileDescriptor> {
        public final ContentResolver contentResolver;

        public AssetFileDescriptorFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public DataFetcher<AssetFileDescriptor> openFetcher(Uri uri) {
            return new AssetFileDescriptorLocalUriFetcher(contentResolver, uri);
        }

        @Override
        public ModelLoader<Uri, AssetFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            return new UriLoader<>(this);
        }

        @Override
        public void teardown() {
        }
    }

    /**
     * Set once in the constructor and used by buildLoadData; it decides which data type this
     * loader yields.
     */
    public final DataFetcherFactory<Data> factory;

    /**
     * Opens a fetcher for one Uri; each nested factory answers with the matching Glide local Uri
     * fetcher.
     */
    public interface DataFetcherFactory<Data> {
        DataFetcher<Data> openFetcher(Uri uri);
    }

    public UriLoader(DataFetcherFactory<Data> factory) {
        this.factory = factory;
    }

    @Override
    public boolean handles(Uri uri) {
        return SUPPORTED_SCHEMES.contains(uri.getScheme());
    }

    @Override
    public ModelLoader.LoadData<Data> buildLoadData(Uri uri, int width, int height,
                           Options options) {
        // Width, height and options play no part: the cache key depends on the Uri alone, so one
        // Uri at two sizes yields equal keys here.
        return new ModelLoader.LoadData<>(new ObjectKey(uri), factory.openFetcher(uri));
    }

}
