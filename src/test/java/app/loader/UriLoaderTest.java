/*
 * Checks two Glide ModelLoader classes for Uri models. UriLoader's three factories accept file,
 * content and android.resource Uris and open them through a ContentResolver as an InputStream, a
 * ParcelFileDescriptor or an AssetFileDescriptor. UrlUriLoader passes http and https Uris on to a
 * GlideUrl loader. fetch drives a loader the way Glide would, building load data and running its
 * fetcher, and readAll drains and closes what comes back.
 */
package app.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class UriLoaderTest {

    private static <T> T fetch(ModelLoader<Uri, T> loader, Uri uri) {
        // Holds either the data or the failure's exception and is read right after loadData
        // returns, so this relies on the fetcher calling back before returning; otherwise the
        // result would still be null.
        AtomicReference<Object> result = new AtomicReference<>();
        DataFetcher<T> fetcher = loader.buildLoadData(uri, 10, 10, new Options()).fetcher;
        fetcher.loadData(Priority.NORMAL, new DataFetcher.DataCallback<T>() {
            @Override
            public void onDataReady(T data) {
                result.set(data);
            }

            @Override
            public void onLoadFailed(Exception e) {
                result.set(e);
            }
        });
        // The cast is unchecked, so a failure's exception comes back typed as T and only fails
        // where the caller uses it.
        @SuppressWarnings("unchecked") T data = (T) result.get();
        return data;
    }

    private static byte[] readAll(InputStream in) throws Exception {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    @Test
    public void localSchemesOnlyAndEachFactoryFetcherLoadsTheFile() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        File file = File.createTempFile("emoji", ".png");
        Files.write(file.toPath(), new byte[]{1, 2, 3, 4});
        Uri uri = Uri.fromFile(file);

        // build gets null for its multi-model factory, so these factories must not touch it.
        UriLoader<InputStream> streams =
                (UriLoader<InputStream>) new UriLoader.StreamFactory(resolver).build(null);
        assertTrue(streams.handles(uri));
        assertTrue(streams.handles(Uri.parse("content://emoji.keyboard.stickers.provider/a.png")));
        assertTrue(streams.handles(Uri.parse("android.resource://emoji.keyboard.stickers/1")));
        assertFalse(streams.handles(Uri.parse("http://content.example/a.png")));
        // Scheme matching is case-sensitive: FILE is refused, as is a bare path with no scheme.
        assertFalse(streams.handles(Uri.parse("FILE:///a.png")));
        assertFalse(streams.handles(Uri.parse("a.png")));
        // The cache key is the Uri itself, so two loads of the same Uri share a key.
        assertEquals(new ObjectKey(uri), streams.buildLoadData(uri, 1, 1, new Options()).sourceKey);

        // The same four-byte file is read through each of the three data types.
        assertEquals(4, readAll(fetch(streams, uri)).length);
        ParcelFileDescriptor pfd = fetch(
                new UriLoader.ParcelFileDescriptorFactory(resolver).build(null), uri);
        assertEquals(4, readAll(new FileInputStream(pfd.getFileDescriptor())).length);
        AssetFileDescriptor afd = fetch(
                new UriLoader.AssetFileDescriptorFactory(resolver).build(null), uri);
        assertEquals(4, readAll(afd.createInputStream()).length);
    }

    @Test
    public void urlLoaderHandsHttpUrisUnchangedToTheGlideUrlLoader() {
        AtomicReference<GlideUrl> passed = new AtomicReference<>();
        ModelLoader<GlideUrl, InputStream> urls = new ModelLoader<GlideUrl, InputStream>() {
            @Override
            public LoadData<InputStream> buildLoadData(GlideUrl url, int w, int h, Options o) {
                passed.set(url);
                // The returned load data is never looked at; only the GlideUrl handed over
                // matters.
                return null;
            }

            @Override
            public boolean handles(GlideUrl url) {
                return true;
            }
        };
        UrlUriLoader<InputStream> loader = new UrlUriLoader<>(urls);
        String url = "https://content.example/packs/1.png?size=Big#top";

        assertTrue(loader.handles(Uri.parse(url)));
        assertTrue(loader.handles(Uri.parse("http://content.example/a.png")));
        assertFalse(loader.handles(Uri.parse("file:///a.png")));
        loader.buildLoadData(Uri.parse(url), 1, 1, new Options());
        // The query, the fragment and the upper-case letters all survive the conversion unchanged.
        assertEquals(url, passed.get().toStringUrl());
    }
}
