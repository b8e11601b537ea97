package transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import image.options.Options;

import com.bumptech.glide.load.engine.Resource;

/**
 * An interface for transforming a loaded resource into a resource of another type.
 *
 * @param <Z> The type of resource that will be transcoded.
 * @param <R> The type of resource that will be transcoded from the decoded data.
 */
public interface ResourceTranscoder<Z, R> {
  /**
   * Transcodes the given resource to a new resource.
   *
   * @param toTranscode The resource to transcode.
   */

  @Nullable
  Resource<R> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options);
}
