/*
 * Finds an image's orientation or type by asking each ImageHeaderParser in list order and keeping
 * the first answer that is not the "no answer" value. The public entry points each wrap their
 * source in an anonymous f_2 or g_2 that runs one parser against it. They then pass it to c
 * (orientation, -1 for no answer) or g (type, UNKNOWN for no answer). Each parser must see the
 * data from its start. File-descriptor sources therefore open a fresh buffered stream per parser,
 * and InputStream sources are marked once and reset after every parser.
 */
package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class a_2 {

    @RequiresApi(21)
    public static int a(@NonNull List<ImageHeaderParser> parsers, @NonNull final ParcelFileDescriptorRewinder source, @NonNull final ArrayPool byteArrayPool) throws IOException {
        return c(parsers, new f_2() {
            @Override
            public int a(ImageHeaderParser parser) throws IOException {
                // Starts as null so the finally block can tell whether the stream was ever opened
                // before closing it.
                InputStream is = null;

                int orientation;
                try {
                    is = new RecyclableBufferedInputStream(new FileInputStream(source.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    orientation = parser.getOrientation(is, byteArrayPool);
                } finally {
                    if (is != null) {
                        try {
                            // Closing here also closes the wrapped FileInputStream. A failure
                            // while closing is dropped so it cannot replace the parser's result or
                            // exception.
                            is.close();
                        } catch (IOException ignored) {
                        }
                    }

                    // fetched again once the stream is closed
                    source.rewindAndGet();
                }

                return orientation;
            }
        });
    }

    public static int b(@NonNull List<ImageHeaderParser> parsers, @Nullable final InputStream is, @NonNull final ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return -1;
        } else {
            InputStream markedStream = is;
            // Reset between parsers needs mark support, so only a stream without it is wrapped in
            // a buffering stream that can mark.
            if (!is.markSupported()) {
                markedStream = new RecyclableBufferedInputStream(is, byteArrayPool);
            }

            // Read limit for reset: a parser may read up to 5242880 bytes and the stream can still
            // return to this mark.
            markedStream.mark(5242880);
            final InputStream stream = markedStream;
            return c(parsers, new f_2() {
                @Override
                public int a(ImageHeaderParser parser) throws IOException {
                    int orientation;
                    try {
                        orientation = parser.getOrientation(stream, byteArrayPool);
                    } finally {
                        // Runs even when getOrientation throws, so the stream is back at the mark
                        // before the next parser or the caller reads it.
                        stream.reset();
                    }

                    return orientation;
                }
            });
        }
    }

    /**
     * List order is priority: for parsers answering -1, 6, 3 the loop returns 6 and never calls
     * the third. An empty list or all -1 answers give -1.
     */
    private static int c(@NonNull List<ImageHeaderParser> parsers, f_2 operation) throws IOException {
        int parsersSize = parsers.size();

        for(int i = 0; i < parsersSize; ++i) {
            int result = operation.a(parsers.get(i));
            if (result != -1) {
                return result;
            }
        }

        return -1;
    }

    @NonNull
    @RequiresApi(21)
    public static ImageHeaderParser.ImageType d(@NonNull List<ImageHeaderParser> parsers, @NonNull final ParcelFileDescriptorRewinder source, @NonNull final ArrayPool byteArrayPool) throws IOException {
        return g(parsers, new g_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                InputStream is = null;

                ImageHeaderParser.ImageType type;
                try {
                    is = new RecyclableBufferedInputStream(new FileInputStream(source.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    // Unlike orientation, getType takes only the stream, so the pool is used here
                    // just for the buffering wrapper.
                    type = parser.getType(is);
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException ignored) {
                        }
                    }

                    // fetched again once the stream is closed
                    source.rewindAndGet();
                }

                return type;
            }
        });
    }

    @NonNull
    public static ImageHeaderParser.ImageType e(@NonNull List<ImageHeaderParser> parsers, @Nullable final InputStream is, @NonNull final ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        } else {
            InputStream markedStream = is;
            if (!is.markSupported()) {
                markedStream = new RecyclableBufferedInputStream(is, byteArrayPool);
            }

            markedStream.mark(5242880);
            final InputStream stream = markedStream;
            return g(parsers, new g_2() {
                @Override
                public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                    ImageHeaderParser.ImageType type;
                    try {
                        type = parser.getType(stream);
                    } finally {
                        // Restores the shared stream to its mark, including after an exception, so
                        // each parser in g's loop reads from the same start.
                        stream.reset();
                    }

                    return type;
                }
            });
        }
    }

    @NonNull
    public static ImageHeaderParser.ImageType f(@NonNull List<ImageHeaderParser> parsers, @Nullable final ByteBuffer buffer) throws IOException {
        // No mark or reset is done for a buffer; every parser is handed the same ByteBuffer
        // object.
        return buffer == null ? ImageHeaderParser.ImageType.UNKNOWN : g(parsers, new g_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                return parser.getType(buffer);
            }
        });
    }

    @NonNull
    private static ImageHeaderParser.ImageType g(@NonNull List<ImageHeaderParser> parsers, g_2 operation) throws IOException {
        int parsersSize = parsers.size();

        for(int i = 0; i < parsersSize; ++i) {
            ImageHeaderParser.ImageType type = operation.a(parsers.get(i));
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }

        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * One parser run against a captured source, returning a type; g calls it once per parser.
     */
    private interface g_2 {
        ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException;
    }

    /**
     * Integer counterpart of g_2, used by c for orientation.
     */
    private interface f_2 {
        int a(ImageHeaderParser parser) throws IOException;
    }
}
