/*
 * Returns a GIF drawable's source data as a byte array, read from the drawable's ByteBuffer rather
 * than encoded again.
 */
package transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import image.options.Options;

import app.buffer.ByteArrayResource;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.util.ByteBufferUtil;

import java.nio.ByteBuffer;

/**
 * An {@link ResourceTranscoder} that converts {@link GifDrawable}s into byte arrays.
 */
public class GifDrawableBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {

  @Nullable
  @Override
  public Resource<byte[]> transcode(@NonNull Resource<GifDrawable> toTranscode, @NonNull Options options) {
    GifDrawable gifData = toTranscode.get();
    ByteBuffer byteBuffer = gifData.getBuffer();
    // ByteBufferUtil.toBytes turns the buffer into a byte[], which ByteArrayResource then holds;
    // the input resource is not recycled.
    return new ByteArrayResource(ByteBufferUtil.toBytes(byteBuffer));
  }
}
