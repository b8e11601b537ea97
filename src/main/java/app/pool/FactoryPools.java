/*
 * Wraps androidx object pools so that acquiring never comes back empty and releasing prepares an
 * object for reuse. Callers get a FactoryPool from threadSafePool or listPool; its acquire takes
 * an idle object from a synchronized pool or builds one with a Factory, and its release runs a
 * Resetter before handing the object back. Objects that implement Poolable also have their state
 * verifier marked as recycled while pooled and as not recycled once acquired. The list pools clear
 * each list on release, so a reused list always starts empty.
 */
package app.pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;
import androidx.core.util.Pools.Pool;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {

  private static final String TAG = "FactoryPools";

  /**
   * Shared by every pool that needs no cleanup; it holds no state, so one instance can be cast to
   * any element type.
   */
  private static final Resetter<Object> NO_OP_RESETTER =
      new Resetter<Object>() {
        @Override
        public void reset(@NonNull Object object) {
          // Do nothing.
        }
      };

  public interface Poolable {
    @NonNull
    StateVerifier getStateVerifier();
  }

  public interface Factory<T> {
    T create();
  }

  public interface Resetter<T> {
    void reset(@NonNull T object);
  }

  @NonNull
  private static <T extends Poolable> Pool<T> wrapWithFactory(
      @NonNull Pool<T> pool, @NonNull Factory<T> factory) {
    // Poolable objects get no reset step; only their recycled flag changes, inside FactoryPool.
    return newFactoryPool(pool, factory, FactoryPools.<T>noOpResetter());
  }

  @NonNull
  private static <T> Pool<T> newFactoryPool(
      @NonNull Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
    return new FactoryPool<>(pool, factory, resetter);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  private static <T> Resetter<T> noOpResetter() {
    // The unchecked cast holds because reset never touches its argument.
    return (Resetter<T>) NO_OP_RESETTER;
  }

      @NonNull
    public static <T extends Poolable> Pool<T> threadSafePool(int poolSize, @NonNull Factory<T> factory) {
        // The synchronized pool keeps at most poolSize idle objects; the factory wrapper supplies
        // new ones when it is empty.
        Pool<T> pool = new Pools.SynchronizedPool<T>(poolSize);
        return wrapWithFactory(pool, factory);
    }

    @NonNull
    public static <T> Pool<List<T>> defaultListPool() {
        // Up to 20 idle lists are kept; extra released lists are not stored.
        int poolSize = 20;

        return listPool(poolSize);
    }

        @NonNull
        public static <T> Pool<List<T>> listPool(int poolSize) {
            return newFactoryPool(
                    new Pools.SynchronizedPool<List<T>>(poolSize),
                    new Factory<List<T>>() {
                        @NonNull
                        @Override
                        public List<T> create() {
                            return new ArrayList<>();
                        }
                    },
                    new Resetter<List<T>>() {
                        @Override
                        public void reset(@NonNull List<T> object) {
                            // Clearing on release means a list acquired later holds none of the
                            // previous user's elements.
                            object.clear();
                        }
                    });
        }

        private static final class FactoryPool<T> implements Pool<T> {
        private final Pool<T> pool;
        private final Factory<T> factory;
        private final Resetter<T> resetter;

                FactoryPool(@NonNull Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
                    this.pool = pool;
                    this.factory = factory;
                    this.resetter = resetter;
                }

                    @Override
                    public T acquire() {
                        // The wrapped pool returns null when it has no idle object, and that null
                        // is what triggers creation.
                        T result = pool.acquire();
                        if (result == null) {
                            result = factory.create();
                            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                                Log.v(TAG, "Created new " + result.getClass());
                            }
                        }
                        // An object counts as live again from this point, whether it was reused or
                        // newly created.
                        if (result instanceof Poolable) {
                            ((Poolable) result).getStateVerifier().setRecycled(false);
                        }
                        return result;
                    }

                        @Override
                        public boolean release(@NonNull T object) {
                            // The recycled flag is set before the reset and the hand-back, so the
                            // object is marked as pooled before it can be acquired again.
                            if (object instanceof Poolable) {
                                ((Poolable) object).getStateVerifier().setRecycled(true);
                            }
                            resetter.reset(object);

                            // Returns the wrapped pool's answer, which is false when the pool is
                            // already full and the object is simply dropped.
                            return pool.release(object);
                        }
                    }
}
