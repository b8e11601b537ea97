package image.options;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

/** A class for declaring and reading configuration options. */
public final class Option<T> {
  /**
   * Shared no-op updater. Options built with it add nothing to a disk cache digest and only take
   * part in equality.
   */
  private static final CacheKeyUpdater<Object> EMPTY_UPDATER =
      new CacheKeyUpdater<Object>() {
        @Override
        public void update(
            @NonNull byte[] keyBytes, @NonNull Object value, @NonNull MessageDigest messageDigest) {
          // Do nothing.
        }
      };

  private final T value;
  private final String key;
  private final CacheKeyUpdater<T> cacheKeyUpdater;
  /**
   * UTF-8 form of key, filled on first use. Volatile makes a filled array visible to other
   * threads; two threads racing may both encode, which yields equal bytes.
   */
  private volatile byte[] keyBytes;

  private Option(
      @NonNull String key, @Nullable T value, @NonNull CacheKeyUpdater<T> cacheKeyUpdater) {
    // Key must be non-empty, since equality and hashing rest on the key alone.
    this.key = Preconditions.checkNotEmpty(key);
    this.value = value;
    this.cacheKeyUpdater = Preconditions.checkNotNull(cacheKeyUpdater);
  }

  /**
   * Returns a new Option with the given id, default value, and CacheKeyUpdater.
   *
   * @see #memory(String, Object)
   * @see #disk(String)
   * @see #of(String, Object, CacheKeyUpdater)
   */
  @NonNull
  public static <T> Option<T> of(
      @NonNull String key, @Nullable T defaultValue, @NonNull CacheKeyUpdater<T> cacheKeyUpdater) {
    return new Option<>(key, defaultValue, cacheKeyUpdater);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  private static <T> CacheKeyUpdater<T> emptyUpdater() {
    // The unchecked cast holds because the shared updater never reads its value.
    return (CacheKeyUpdater<T>) EMPTY_UPDATER;
  }

  @NonNull
  private byte[] getKeyBytes() {
    if (keyBytes == null) {
      keyBytes = key.getBytes(Key.CHARSET);
    }
    return keyBytes;
  }

  /**
   * Returns a new memory only Option with the given ID.
   *
   * <p>Default value is null.
   *
   * <p>Memory only Options do not affect disk cache keys.
   *
   * @see #memory(String, Object)
   * @see #of(String, Object, CacheKeyUpdater)
   */
  @NonNull
  public static <T> Option<T> disk(@NonNull String id) {
    // No default value and a no-op updater, so get() returns null until a value is put, and the
    // digest is never changed.
    return new Option<>(id, /*value=*/ null, Option.<T>emptyUpdater());
  }

  /**
   * Returns a Memory only Option for the given ID and defaultValue with a no-op CacheKeyUpdater.
   *
   * <p>Memory only Options do not affect disk cache keys.
   *
   * @param id The ID of this Option; Options with the same ID are equal.
   * @param defaultValue The default value of this Option.
   */
  @NonNull
  public static <T> Option<T> memory(@NonNull String id, @NonNull T defaultValue) {
    return new Option<>(id, defaultValue, Option.<T>emptyUpdater());
  }

  @Nullable
  public T getValue() {
    return value;
  }

  @Override
  public boolean equals(Object o) {
    // Value and updater are ignored, so two Options with the same key are the same map key in
    // Options.
    if (o instanceof Option) {
      Option<?> other = (Option<?>) o;
      return key.equals(other.key);
    }
    return false;
  }

  /**
   * Passes the key bytes with the value so an updater can mix both into the digest.
   */
  public void update(@NonNull T value, @NonNull MessageDigest messageDigest) {
    cacheKeyUpdater.update(getKeyBytes(), value, messageDigest);
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }

  @Override
  public String toString() {
    return "Option{" + "key='" + key + '\'' + '}';
  }

  /** Writes an {@link Option}'s key and value into a {@link MessageDigest}. */
  public interface CacheKeyUpdater<T> {

    /**
     * Updates the given digest with the key and value.
     *
     * @param keyBytes The ID converted into UTF-8 bytes.
     * @param value The value.
     * @param messageDigest The MessageDigest to update.
     */
    void update(@NonNull byte[] keyBytes, @NonNull T value, @NonNull MessageDigest messageDigest);
  }
}
