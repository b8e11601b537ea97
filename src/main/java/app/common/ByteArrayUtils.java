package app.common;

import java.util.Arrays;

/**
 * Helpers for byte arrays.
 */
public final class ByteArrayUtils {

    private ByteArrayUtils() {
    }

    /**
     * Returns a new array with the same bytes, so later writes to either array don't reach the
     * other.
     */
    public static byte[] copy(byte[] data) {
        return Arrays.copyOf(data, data.length);
    }
}
