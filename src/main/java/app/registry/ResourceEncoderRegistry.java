/*
 * Keeps ResourceEncoders in registration order and returns the first one whose registered class is
 * the requested class or one of its supertypes. Both methods are synchronized on the registry.
 */
package app.registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import image.options.ResourceEncoder;

import java.util.ArrayList;
import java.util.List;

/** Contains all {@link ResourceEncoder}s registered to handle specific resource types. */

public class ResourceEncoderRegistry {
  private final List<ResourceEncoderEntry<?>> encoders = new ArrayList<>();

  public synchronized <Z> void add(@NonNull Class<Z> resourceClass,
                                   @NonNull ResourceEncoder<Z> encoder) {
    encoders.add(new ResourceEncoderEntry<>(resourceClass, encoder));
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public synchronized <Z> ResourceEncoder<Z> get(@NonNull Class<Z> resourceClass) {
    // Stays null when no entry matches.
    ResourceEncoder<Z> encoder = null;
    for (ResourceEncoderEntry<?> entry : encoders) {
      if (entry.handles(resourceClass)) {
        encoder = (ResourceEncoder<Z>) entry.resourceEncoder;
        // The first match wins, so an encoder added earlier for a supertype shadows one added
        // later for a subtype.
        break;
      }
    }
    return encoder;
  }

  private static final class ResourceEncoderEntry<T> {
    private final Class<T> resourceClass;
    final ResourceEncoder<T> resourceEncoder;

    ResourceEncoderEntry(@NonNull Class<T> resourceClass,
                                    @NonNull ResourceEncoder<T> resourceEncoder) {
      this.resourceClass = resourceClass;
      this.resourceEncoder = resourceEncoder;
    }

    /**
     * True when the requested class is the registered class or a subtype of it.
     */
    boolean handles(@NonNull Class<?> resourceClass) {
      return this.resourceClass.isAssignableFrom(resourceClass);
    }
  }
}
