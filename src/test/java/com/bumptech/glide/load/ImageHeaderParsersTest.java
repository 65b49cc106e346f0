/*
 * Checks the ImageHeaderParsers helpers with Glide's DefaultImageHeaderParser. Orientation and
 * image type are read from markable and unmarkable streams, and a null or unrecognized stream
 * gives -1 or UNKNOWN. The LruArrayPool lends the parsers their byte buffers.
 */
package com.bumptech.glide.load;

import static org.junit.Assert.assertEquals;

import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageHeaderParsersTest {
    private final List<ImageHeaderParser> parsers = Arrays.asList(new DefaultImageHeaderParser());
    private final LruArrayPool pool = new LruArrayPool();

    /** A JPEG whose EXIF block gives orientation 6 (rotate 90). */
    private static final byte[] JPEG = {
            (byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE1, 0, 34,
            'E', 'x', 'i', 'f', 0, 0,
            'M', 'M', 0, 42, 0, 0, 0, 8,
            0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0,
            0, 0, 0, 0,
            (byte) 0xFF, (byte) 0xD9};
    /**
     * The tests below read this as PNG_A for type and as -1 for orientation.
     */
    private static final byte[] PNG = {
            (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n', 0, 0, 0, 13, 'I', 'H', 'D', 'R',
            0, 0, 0, 1, 0, 0, 0, 1, 8, 6, 0, 0, 0};

    /** A stream that can't mark, as a network stream: it gets wrapped in a buffered one. */
    private static InputStream unmarkable(byte[] bytes) {
        // Hides ByteArrayInputStream's mark support.
        return new FilterInputStream(new ByteArrayInputStream(bytes)) {
            @Override
            public boolean markSupported() {
                return false;
            }
        };
    }

    @Test
    public void orientationAndTypeThroughGlidesParsers() throws Exception {
        // Orientation is read through an unmarkable stream and type through a markable one, so
        // both paths are covered.
        assertEquals(6, ImageHeaderParsers.getOrientation(parsers, unmarkable(JPEG), pool));
        assertEquals(ImageHeaderParser.ImageType.JPEG, ImageHeaderParsers.getType(parsers, new ByteArrayInputStream(JPEG), pool));
        assertEquals(ImageHeaderParser.ImageType.PNG_A, ImageHeaderParsers.getType(parsers, unmarkable(PNG), pool));
    }

    @Test
    public void nullStreamOrNoMatch() throws Exception {
        // A null stream gives -1 and UNKNOWN instead of failing.
        assertEquals(-1, ImageHeaderParsers.getOrientation(parsers, null, pool));
        assertEquals(ImageHeaderParser.ImageType.UNKNOWN, ImageHeaderParsers.getType(parsers, null, pool));
        byte[] text = "not an image at all".getBytes();
        // A PNG still gives -1 for orientation; only the text gives UNKNOWN for type.
        assertEquals(-1, ImageHeaderParsers.getOrientation(parsers, unmarkable(PNG), pool));
        assertEquals(ImageHeaderParser.ImageType.UNKNOWN, ImageHeaderParsers.getType(parsers, unmarkable(text), pool));
    }
}
