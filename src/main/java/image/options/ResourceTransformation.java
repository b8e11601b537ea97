package image.options;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

/**
 * Applies a transformation to an resource in its decoded form.
 *
 * @param <T> The type of the resource.
 */
public interface ResourceTransformation<T> extends Key {

  /**
   * Returns the {@link Resource} containing a resource with the transformation applied.
   *
   * @param resource The Resource that wraps an T type that will be transformed.
   * @param outWidth The requested width of the transformed object.
   * @param outHeight The requested height of the transformed object.
   */
  @NonNull
  Resource<T> transform(
      @NonNull Context context, @NonNull Resource<T> resource, int outWidth, int outHeight);
}
