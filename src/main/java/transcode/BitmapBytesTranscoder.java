package transcode;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import image.options.Options;

import app.buffer.ByteArrayResource;

import com.bumptech.glide.load.engine.Resource;

import java.io.ByteArrayOutputStream;

/**
 * An {@link ResourceTranscoder} that converts {@link Bitmap} into byte arrays using {@link
 * Bitmap#compress(Bitmap.CompressFormat, int, java.io.OutputStream)}.
 */
public class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
  private final Bitmap.CompressFormat compressFormat;
  private final int quality;

  /**
   * Defaults to JPEG at quality 100, the top of the 0 to 100 range that compress accepts.
   */
  public BitmapBytesTranscoder() {
    this(Bitmap.CompressFormat.JPEG, 100);
  }

  /**
   * @param compressFormat The format the {@link Bitmap} should be compressed to.
   * @param quality The quality parameter to use as part of {@link
   *     Bitmap#compress(Bitmap.CompressFormat, int, java.io.OutputStream)}.
   */
  public BitmapBytesTranscoder(@NonNull Bitmap.CompressFormat compressFormat, int quality) {
    this.compressFormat = compressFormat;
    this.quality = quality;
  }

  @Nullable
  @Override
  public Resource<byte[]> transcode(@NonNull Resource<Bitmap> toTranscode, @NonNull Options options) {
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    // The bitmap must be compressed before the holder is recycled, because compress still reads
    // it. The holder is not touched after recycle.
    toTranscode.get().compress(compressFormat, quality, os);
    toTranscode.recycle();
    return new ByteArrayResource(os.toByteArray());
  }
}
