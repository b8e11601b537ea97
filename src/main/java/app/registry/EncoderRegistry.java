/*
 * Keeps ResourceDecoders in named buckets and returns the ones that match a requested data class
 * and resource class. Buckets are searched in the order of registeredNames; append adds a name the
 * first time it is used, and reorder can change that order later. Every public method is
 * synchronized on the registry.
 */
package app.registry;

import androidx.annotation.NonNull;

import image.options.ResourceDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EncoderRegistry {
  /**
   * Holds the bucket search order with each name at most once, unless reorder is given duplicates.
   */
  private final List<String> registeredNames = new ArrayList<>();
  private final Map<String, List<EncoderEntry<?, ?>>> entriesByName = new HashMap<>();

  @NonNull
  private synchronized  List<EncoderEntry<?, ?>>getOrCreateEntries( @NonNull  String name) {
    if (!registeredNames.contains(name)) {
      registeredNames.add(name);
    }
    List<EncoderEntry<?, ?>> entries = entriesByName.get(name);
    if (entries == null) {
      entries = new ArrayList<>();
      entriesByName.put(name, entries);
    }
    return entries;
  }
  public synchronized <T, R> void append(
          @NonNull String name, @NonNull ResourceDecoder<T, R> resourceDecoder,
          @NonNull Class<T> dataClass, @NonNull Class<R> resourceClass) {

    List<EncoderEntry<?, ?>> encoders = getOrCreateEntries(name);
    encoders.add(new EncoderEntry<>(dataClass, resourceClass, resourceDecoder));
  }

  @NonNull
  public synchronized <T, R> List<ResourceDecoder<T, R>> getEncoders(@NonNull Class<T> dataClass,
                                                                     @NonNull Class<R> resourceClass) {
    List<ResourceDecoder<T, R>> result = new ArrayList<ResourceDecoder<T, R>>();
    // Results come bucket by bucket in registeredNames order, and within a bucket in append order.
    for (String bucket : registeredNames) {
      List<EncoderEntry<?, ?>> entries = entriesByName.get(bucket);
      // Names added by reorder that were never appended have no list and are skipped.
      if (entries == null) {
        continue;
      }
      for (EncoderEntry<?, ?> entry : entries) {
        if (entry.handles(dataClass, resourceClass)) {
          result.add((ResourceDecoder<T, R>) entry.encoder);
        }
      }
    }
    return result;
  }

  @NonNull
  public synchronized <T, R> List<Class<R>> getEncoderClasses(@NonNull Class<T> dataClass,
                                                              @NonNull Class<R> resourceClass) {
    List<Class<R>> result = new ArrayList<Class<R>>();
    for (String bucket : registeredNames) {
      List<EncoderEntry<?, ?>> entries = entriesByName.get(bucket);
      if (entries == null) {
        continue;
      }
      for (EncoderEntry<?, ?> entry : entries) {
        // Each resource class is listed once, in the order it is first met.
        if (entry.handles(dataClass, resourceClass)
            && !result.contains((Class<R>) entry.resourceClass)) {
          result.add((Class<R>) entry.resourceClass);
        }
      }
    }
    return result;
  }

  /**
   * Names in newOrder come first, exactly as given; names registered before but missing from
   * newOrder follow in their previous relative order.
   */
  public synchronized void reorder(@NonNull  List<String> newOrder) {
    List<String> previous = new ArrayList<>(registeredNames);
    registeredNames.clear();
    for (String name : newOrder) {
      registeredNames.add(name);
    }
    for (String name : previous) {
      if (!newOrder.contains(name)) {
        registeredNames.add(name);
      }
    }
  }
  private static class EncoderEntry<T, R> {
    private final Class<T> dataClass;

    final ResourceDecoder<T, R> encoder;

    final Class<R> resourceClass;

    public EncoderEntry(@NonNull Class<T> dataClass, @NonNull Class<R> resourceClass,
                        ResourceDecoder<T, R> encoder) {
      this.dataClass = dataClass;
      this.resourceClass = resourceClass;
      this.encoder = encoder;
    }

    /**
     * Matches when the requested data class is the entry's data class or a subtype of it, and when
     * the entry's resource class can be assigned to the requested one. So an entry producing a
     * subtype satisfies a request for its supertype.
     */
    public boolean handles(@NonNull Class<?> dataClass, @NonNull Class<?> resourceClass) {
      return this.dataClass.isAssignableFrom(dataClass)
          && resourceClass.isAssignableFrom(this.resourceClass);
    }
  }
}
