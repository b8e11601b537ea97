/*
 * Turns any Drawable resource into bytes by picking a delegate from the drawable's runtime type. A
 * BitmapDrawable's bitmap is wrapped again as a pooled BitmapResource and sent to the bitmap
 * transcoder. A GifDrawable resource is recast and passed to the GIF transcoder. Any other
 * drawable yields null.
 */
package transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import image.options.Options;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.engine.Resource;

/** An {@link ResourceTranscoder} that can convert arbitrary {@link Drawable}s into byte arrays. */
public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {

  /**
   * Pool given to BitmapResource.obtain for the bitmap taken out of a BitmapDrawable.
   */
  private final BitmapPool bitmapPool;
  private final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
  private final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

  public DrawableBytesTranscoder(
      @NonNull BitmapPool bitmapPool,
      @NonNull ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder,
      @NonNull ResourceTranscoder<GifDrawable, byte[]> gifTranscoder) {
    this.bitmapPool = bitmapPool;
    this.bitmapTranscoder = bitmapTranscoder;
    this.gifTranscoder = gifTranscoder;
  }

  @Nullable
  @Override
  public Resource<byte[]> transcode(@NonNull Resource<Drawable> toTranscode, @NonNull Options options) {
    Drawable drawable = toTranscode.get();

    if (drawable instanceof BitmapDrawable) {
      Resource<Bitmap> bitmapResource =
              BitmapResource.obtain(
              ((BitmapDrawable) drawable).getBitmap(), bitmapPool);
      return bitmapTranscoder.transcode(bitmapResource, options);
    } else if (drawable instanceof GifDrawable) {
      return gifTranscoder.transcode(asGifResource(toTranscode), options);
    } else {
      // Null tells the caller that this drawable type cannot be turned into bytes.
      return null;
    }
  }

  @NonNull
  @SuppressWarnings("unchecked")
  private static Resource<GifDrawable> asGifResource(@NonNull Resource<Drawable> resource) {
    // A double cast through Resource<?>; it is valid only after the instanceof GifDrawable check
    // in transcode.
    return (Resource<GifDrawable>) (Resource<?>) resource;
  }

}
