/*
 * Caches LoadPaths keyed by the data, resource and transcode class triple. A stored null is
 * replaced by the EMPTY_LOAD_PATH sentinel, so get returning null means "never cached", while
 * isEmptyLoadPath marks a combination already known to have no path.
 */
package app.registry;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.load.resource.transcode.UnitTranscoder;
import com.bumptech.glide.util.MultiClassKey;

public class LoadPathCache {
  /**
   * A single shared marker; isEmptyLoadPath compares against it with equals.
   */
  private static final LoadPath<?, ?, ?> EMPTY_LOAD_PATH =
      new LoadPath<>(
          Object.class, Object.class, Object.class,
          Collections.<DecodePath<Object, Object, Object>>singletonList(
              new DecodePath<>(Object.class, Object.class, Object.class,
                  Collections.emptyList(),
                  new UnitTranscoder<>(), null)), null);
  private final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> loadPathMap = new ArrayMap<>();
  /**
   * Holds one reusable lookup key so that get does not allocate a key on every call.
   */
  private final AtomicReference<MultiClassKey> cachedKey = new AtomicReference<>();

  private MultiClassKey obtainKey(Class<?> dataClass, Class<?> resourceClass,
                                  Class<?> transcodeClass) {
    // getAndSet(null) hands the key to one caller only; a concurrent caller finds null and builds
    // its own key.
    MultiClassKey key = cachedKey.getAndSet(null);
    if (key == null) {
      key = new MultiClassKey();
    }
    key.set(dataClass, resourceClass, transcodeClass);
    return key;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> get(
      Class<Data> dataClass, Class<TResource> resourceClass, Class<Transcode> transcodeClass) {
    LoadPath<Data, TResource, Transcode> result;
    MultiClassKey key = obtainKey(dataClass, resourceClass, transcodeClass);
    synchronized (loadPathMap) {
      result = (LoadPath<Data, TResource, Transcode>) loadPathMap.get(key);
    }
    // The key is handed back for reuse only after the lookup is done.
    cachedKey.set(key);
    return result;
  }

  public boolean isEmptyLoadPath(@Nullable LoadPath<?, ?, ?> path) {
    return EMPTY_LOAD_PATH.equals(path);
  }

  public void put(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass,
                  @Nullable LoadPath<?, ?, ?> path) {
    synchronized (loadPathMap) {
      // A new key is built here because the map keeps it, unlike the reused lookup key.
      loadPathMap.put(new MultiClassKey(dataClass, resourceClass, transcodeClass),
          path == null ? EMPTY_LOAD_PATH : path);
    }
  }
}
