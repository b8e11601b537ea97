package transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import image.options.Options;

import com.bumptech.glide.load.engine.Resource;

/** An {@link ResourceTranscoder} that returns the given resource. */
public class UnitTranscoder<Z> implements ResourceTranscoder<Z, Z> {
  /**
   * One instance serves every type, because it holds no state and never looks inside Z.
   */
  private static final UnitTranscoder<?> UNIT_TRANSCODER = new UnitTranscoder<>();

  /**
   * Returns an {@link ResourceTranscoder} that returns the given resource.
   *
   * @param <Z> The type of the data that need not be transformed.
   */
  @SuppressWarnings("unchecked")
  public static <Z> ResourceTranscoder<Z, Z> get() {
    // The unchecked cast holds because transcode only ever returns its own argument.
    return (ResourceTranscoder<Z, Z>) UNIT_TRANSCODER;
  }

  @Nullable
  @Override
  public Resource<Z> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options) {
    // The same holder comes back, neither copied nor recycled, so ownership stays with the caller.
    return toTranscode;
  }
}
