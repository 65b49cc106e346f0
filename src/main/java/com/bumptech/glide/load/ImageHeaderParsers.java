/*
 * Asks each header parser, in list order, for an image's orientation or type and returns the first
 * answer that is not UNKNOWN. It returns UNKNOWN when the stream is null, the list is empty or
 * every parser gives up. Both methods mark the stream once and reset it in a finally block after
 * every parser, whether the parser returns or throws, so each parser starts reading from the same
 * byte. A stream without mark support is first wrapped in a RecyclableBufferedInputStream backed
 * by the array pool.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class ImageHeaderParsers {
   public static int getOrientation(List<ImageHeaderParser> parsers, InputStream stream, ArrayPool pool) throws IOException {
      if(stream == null) {
         return ImageHeaderParser.UNKNOWN_ORIENTATION;
      } else {
         InputStream markedStream = stream;
         if(!stream.markSupported()) {
            markedStream = new RecyclableBufferedInputStream(stream, pool);
         }

         // Reset is only guaranteed while no more than 5242880 bytes have been read since this
         // mark, which bounds how far any one parser may read.
         markedStream.mark(5242880);
         int size = parsers.size();
         int result = ImageHeaderParser.UNKNOWN_ORIENTATION;

         for(int i = 0; i < size; ++i) {
            int parsed;
            try {
               parsed = parsers.get(i).getOrientation(markedStream, pool);
            } finally {
               markedStream.reset();
            }

            if(parsed != ImageHeaderParser.UNKNOWN_ORIENTATION) {
               result = parsed;
               break;
            }
         }

         return result;
      }
   }

   public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, InputStream stream, ArrayPool pool) throws IOException {
      if(stream == null) {
         return ImageHeaderParser.ImageType.UNKNOWN;
      } else {
         InputStream markedStream = stream;
         if(!stream.markSupported()) {
            markedStream = new RecyclableBufferedInputStream(stream, pool);
         }

         markedStream.mark(5242880);
         int size = parsers.size();
         ImageHeaderParser.ImageType result = ImageHeaderParser.ImageType.UNKNOWN;

         for(int i = 0; i < size; ++i) {
            ImageHeaderParser parser = parsers.get(i);

            ImageHeaderParser.ImageType type;
            try {
               type = parser.getType(markedStream);
            } finally {
               markedStream.reset();
            }

            if(type != ImageHeaderParser.ImageType.UNKNOWN) {
               result = type;
               break;
            }
         }

         return result;
      }
   }
}
