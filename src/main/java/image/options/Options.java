/*
 * Holds option-to-value pairs for a request and serves as a cache key. Equality and hash code come
 * from the map contents, and updateDiskCacheKey feeds each stored pair into a digest through that
 * option's own updater.
 */
package image.options;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

/** Options allow configuration of a variety of settings for requests. */
public final class Options implements Key {
  private final ArrayMap<Option<?>, Object> entries = new CachedHashCodeArrayMap<>();

  @SuppressWarnings("unchecked")
  private static <T> void updateEntry(
      @NonNull Option<T> option, @NonNull Object value, @NonNull MessageDigest md) {
    option.update((T) value, md);
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest md) {
    // Only entries that were put reach the digest; defaults are not hashed, and options built with
    // the empty updater add nothing.
    for (int i = 0; i < entries.size(); i++) {
      Option<?> option = entries.keyAt(i);
      Object value = entries.valueAt(i);
      updateEntry(option, value, md);
    }
  }

  @Nullable
  @SuppressWarnings("unchecked")
  public <T> T get(@NonNull Option<T> option) {
    // An option that was never put falls back to its default value, which is null for disk
    // options.
    return entries.containsKey(option) ? (T) entries.get(option) : option.getValue();
  }

  public void putAll(@NonNull Options other) {
    // Entries from the other Options replace any stored under an equal key.
    entries.putAll((SimpleArrayMap<Option<?>, Object>) other.entries);
  }

  @NonNull
  public <T> Options put(@NonNull Option<T> option, @NonNull T value) {
    entries.put(option, value);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Options) {
      Options other = (Options) o;
      return entries.equals(other.entries);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return entries.hashCode();
  }

  @Override
  public String toString() {
    return "Options{" + "values=" + entries + '}';
  }
}
