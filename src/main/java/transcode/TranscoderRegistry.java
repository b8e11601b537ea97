package transcode;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/** A class for storing and retrieving {@link ResourceTranscoder}s. */
public class TranscoderRegistry {
  /**
   * Lookups scan this list in insertion order and the first match wins. Every method that reads or
   * writes it is synchronized.
   */
  private final List<Entry<?, ?>> transcoders = new ArrayList<>();

  /**
   * Returns a {@link ResourceTranscoder} for the given classes or throws.
   *
   * <ul>
   *   <li>If {@code decodedClass} is a subclass of {@code transcodedClass}, returns a {@link
   *       UnitTranscoder}.
   *   <li>If any {@link ResourceTranscoder}s have been registered to handle converting {@code
   *       decodedClass} into {@code transcodedClass}, returns the first one.
   * </ul>
   *
   * @param decodedClass The class that will need to be transcoded.
   * @param transcodedClass The class we will transcode the resource to.
   * @param <Z> The type that will need to be transcoded.
   * @param <R> The type that we will transcode to.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public synchronized <Z, R> ResourceTranscoder<Z, R> getTranscoder(
      @NonNull Class<Z> decodedClass, @NonNull Class<R> transcodedClass) {
    // This check comes before the registered entries. A registered transcoder is never used when
    // decodedClass is already a transcodedClass.
    if (transcodedClass.isAssignableFrom(decodedClass)) {
      return (ResourceTranscoder<Z, R>) UnitTranscoder.get();
    }
    // Only the first entry that matches is used, so a later registration for the same pair is
    // never reached.
    for (Entry<?, ?> entry : transcoders) {
      if (entry.handles(decodedClass, transcodedClass)) {
        return (ResourceTranscoder<Z, R>) entry.transcoder;
      }
    }
    // This method never returns null. An empty result from getTranscodeClasses for the same pair
    // means this exception will be thrown.
    throw new IllegalArgumentException(
        "No transcoder registered to transcode from " + decodedClass + " to " + transcodedClass);
  }

  /**
   * Returns a list holding {@code transcodedClass} once if {@code decodedClass} is already a
   * subclass of it, otherwise once for every registered transcoder that handles the conversion.
   *
   * @param decodedClass The class that will need to be transcoded.
   * @param transcodedClass The class we will transcode the resource to.
   * @param <Z> The type that will need to be transcoded.
   * @param <R> The type that we will transcode to.
   */
  @NonNull
  public synchronized <Z, R> List<Class<R>> getTranscodeClasses(
      @NonNull Class<Z> decodedClass, @NonNull Class<R> transcodedClass) {
    // The list is built fresh on every call. Each matching entry adds the same class again, so two
    // matching registrations give a list of two equal entries.
    List<Class<R>> transcodeClasses = new ArrayList<>();
    if (transcodedClass.isAssignableFrom(decodedClass)) {
      transcodeClasses.add(transcodedClass);
    } else {
      for (Entry<?, ?> entry : transcoders) {
        if (entry.handles(decodedClass, transcodedClass)) {
          transcodeClasses.add(transcodedClass);
        }
      }
    }
    return transcodeClasses;
  }

  /**
   * Adds the given {@link ResourceTranscoder} to the list of known {@link ResourceTranscoder}s for
   * the given {@link Class} of {@link Object}s.
   *
   * @param decodedClass The class that will need to be transcoded.
   * @param transcodedClass The class we will transcode the resource to.
   * @param transcoder The transcoder that will transcode the resource.
   * @param <Z> The type that will need to be transcoded.
   * @param <R> The type that we will transcode to.
   */
  public synchronized <Z, R> void register(
      @NonNull Class<Z> decodedClass,
      @NonNull Class<R> transcodedClass,
      @NonNull ResourceTranscoder<Z, R> transcoder) {
    // Entries are appended and never replaced, so duplicates are kept in registration order.
    transcoders.add(new Entry<>(decodedClass, transcodedClass, transcoder));
  }

  private static final class Entry<Z, R> {
    private final Class<Z> decodedClass;
    private final Class<R> transcodedClass;
    /**
     * Package-visible so getTranscoder can return it after the match.
     */
    final ResourceTranscoder<Z, R> transcoder;

    Entry(
        @NonNull Class<Z> decodedClass,
        @NonNull Class<R> transcodedClass,
        @NonNull ResourceTranscoder<Z, R> transcoder) {
      this.decodedClass = decodedClass;
      this.transcodedClass = transcodedClass;
      this.transcoder = transcoder;
    }

    /**
     * The match is covariant on both sides. An entry for Drawable to byte[] also handles a request
     * for BitmapDrawable to byte[], or for Drawable to a supertype of byte[].
     */
    public boolean handles(@NonNull Class<?> dataClass, @NonNull Class<?> resourceClass) {
      return decodedClass.isAssignableFrom(dataClass)
              && resourceClass.isAssignableFrom(transcodedClass);
    }
  }
}
