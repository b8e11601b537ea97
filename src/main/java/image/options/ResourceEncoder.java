package image.options;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.engine.Resource;

/**
 * An encoder for resources that reports its encode strategy for the given options.
 *
 * @param <T> The type of the data contained by the resource.
 */
public interface ResourceEncoder<T> extends Encoder<Resource<T>> {
  /**
   * The strategy may vary with options, so callers ask per request.
   */
  @NonNull
  EncodeStrategy getEncodeStrategy(@NonNull Options options);
}
