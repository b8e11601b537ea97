package image.options;

import android.content.Context;

import androidx.annotation.NonNull;

import image.engine.LoadDataHolder;

/**
 * Applies a transformation to an resource in its decoded form.
 *
 * @param <T> The type of the resource.
 */
public interface ResourceTransformation<T> extends Key {

  /**
   * Returns the {@link LoadDataHolder} containing a resource with the transformation applied.
   *
   * @param resource The Resource that wraps an T type that will be transformed.
   * @param outWidth The requested width of the transformed object.
   * @param outHeight The requested height of the transformed object.
   */
  @NonNull
  LoadDataHolder<T> transform(
      @NonNull Context context, @NonNull LoadDataHolder<T> resource, int outWidth, int outHeight);
}
