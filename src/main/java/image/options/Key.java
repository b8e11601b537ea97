package image.options;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/** An object that identifies itself by equality, hash code and a digest of its contents. */
public interface Key {
  /**
   * Encoding used to turn string ids into digest bytes, so the same id always yields the same
   * bytes.
   */
  String STRING_CHARSET_NAME = "UTF-8";
  Charset CHARSET = Charset.forName(STRING_CHARSET_NAME);

  void updateDiskCacheKey(@NonNull MessageDigest messageDigest);

  @Override
  boolean equals(Object o);

  @Override
  int hashCode();
}
