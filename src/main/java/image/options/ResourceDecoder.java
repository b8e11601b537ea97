package image.options;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

/**
 * An interface for decoding resources.
 *
 * @param <T> The type of data that the resource is decoded from.
 * @param <Z> The type of resource that will be decoded.
 */
public interface ResourceDecoder<T, Z> {
  /**
   * Returns <code>true</code> if the given source can be decoded by this decoder.
   *
   * @param source The data.
   * @param options The options to apply when decoding the data.
   */
  boolean handles(@NonNull T source, @NonNull Options options) throws IOException;

  /**
   * Width and height are the requested target size. Null is an allowed result when nothing is
   * decoded.
   */
  @Nullable
  Resource<Z> decode(
      @NonNull T source, int width, int height, @NonNull Options options) throws IOException;
}
