package com.bumptech.glide.util.o;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility classes for managing pools of objects.
 *
 * <p>Pooled objects that implement {@link Poolable} are marked as released when they are returned
 * to the pool and as in use when they are acquired again.
 */
public final class FactoryPools {

  /**
   * Default capacity of the list pools returned by threadSafeList().
   */
  private static final int DEFAULT_POOL_SIZE = 20;

  /**
   * Only static factory methods are offered; the class is never instantiated.
   */
  private FactoryPools() {}

  @NonNull
  private static <T extends Poolable> Pools.Pool<T> build(
      @NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory) {
    // Pools built this way get a reset step that does nothing; only the list pools clear their
    // contents.
    return build(pool, factory, FactoryPools.<T>emptyResetter());
  }

  /**
   * Every pool handed out goes through here, so the Poolable flagging and the reset always wrap
   * the underlying pool.
   */
  @NonNull
  private static <T> Pools.Pool<T> build(
      @NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
    return new FactoryPool<>(pool, factory, resetter);
  }

  /**
   * The unchecked cast cannot fail at run time, because generics are erased and the shared
   * resetter accepts any Object.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  private static <T> Resetter<T> emptyResetter() {
    // One shared resetter serves every type, because it never touches the object.
    return (Resetter<T>) EMPTY_RESETTER;
  }

  /**
   * Returns a new pool of the given size that uses the given factory to create new instances
   * when there are none available.
   *
   * <p>The returned pool is not thread safe.
   *
   * @param size The desired maximum number of instances to make available at one time.
   * @param factory Used to create new instances.
   * @param <T> The type of {@link Poolable} instance to be managed.
   */
  @NonNull
  public static <T extends Poolable> Pools.Pool<T> simple(int size,
      @NonNull Factory<T> factory) {
    return build(new Pools.SimplePool<T>(size), factory);
  }


  /**
   * Returns a new pool of the given size that uses the given factory to create new instances
   * when there are none available.
   *
   * <p>The returned pool is thread safe.
   *
   * @param size The desired maximum number of instances to make available at one time.
   * @param factory Used to create new instances.
   * @param <T> The type of {@link Poolable} instance to be managed.
   */
  @NonNull
  public static <T extends Poolable> Pools.Pool<T> threadSafe(int size,
      @NonNull Factory<T> factory) {
    return build(new Pools.SynchronizedPool<T>(size), factory);
  }

  /**
   * A factory for creating new objects to be stored in a pool.
   */
  public interface Factory<T> {
    /**
     * Creates and returns a new instance of the given type.
     */
    T create();
  }

  /**
   * Resets internal state in the given object before it can be re-used.
   */
  public interface Resetter<T> {
    /**
     * Resets internal state in the given object.
     *
     * @param object The object to reset state in.
     */
    void reset(@NonNull T object);
  }

  /**
   * An object whose released state is tracked while it moves in and out of a pool.
   */
  public interface Poolable {

    /** Returns the object that tracks whether this instance is released. */
    @NonNull
    StateVerifier getVerifier();
  }

  /**
   * Wraps a pool so that acquire never returns null and release resets the object first.
   */
  private static final class FactoryPool<T> implements Pools.Pool<T> {
    private final Factory<T> factory;
    private final Resetter<T> resetter;
    private final Pools.Pool<T> pool;

    FactoryPool(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory,
        @NonNull Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override
    public T acquire() {
      // An empty pool makes the factory build a new instance. The size caps only how many
      // instances are kept, not how many exist.
      T result = pool.acquire();
      if (result == null) {
        result = factory.create();
      }
      // Both reused and newly built objects get the not-released flag.
      if (result instanceof Poolable) {
        ((Poolable) result).getVerifier().setRecycled(false /*isReleased*/);
      }
      return result;
    }

    /**
     * The flag is set and the reset runs before the underlying pool is asked. An androidx pool
     * that already holds this exact instance throws IllegalStateException, and by then the object
     * has already been reset.
     */
    @Override
    public boolean release(@NonNull T instance) {
      // The object is flagged and reset before it goes back to the pool. The reset runs even when
      // a full pool drops the instance; the return value tells whether it was kept.
      if (instance instanceof Poolable) {
        ((Poolable) instance).getVerifier().setRecycled(true /*isReleased*/);
      }
      resetter.reset(instance);
      return pool.release(instance);
    }
  }

  // Public API.
  @NonNull
  public static <T> Pools.Pool<List<T>> threadSafeList() {
    // Keeps up to 20 empty lists at a time.
    return threadSafeList(DEFAULT_POOL_SIZE);
  }

  /**
   * Any size works for the cap, because acquire builds a fresh list whenever the pool is empty.
   */
  @NonNull
  public static <T> Pools.Pool<List<T>> threadSafeList(int size) {
    // Synchronized, so these list pools may be shared across threads.
    return build(
        new Pools.SynchronizedPool<List<T>>(size),
        new Factory<List<T>>() {
          @NonNull
          @Override
          public List<T> create() {
            // The factory is only called when no pooled list is available, so reused lists are far
            // more common than new ones under steady load.
            return new ArrayList<>();
          }
        },
        new Resetter<List<T>>() {
          @Override
          public void reset(@NonNull List<T> object) {
            // Clearing on release means every acquired list starts empty.
            object.clear();
          }
        }
    );
  }

  /**
   * This field is set during class initialization, which finishes before any public factory method
   * can run, so emptyResetter never sees it as null.
   */
  private static final Resetter<Object> EMPTY_RESETTER = new Resetter<Object>() {
    @Override
    public void reset(@NonNull Object object) {
      // Do nothing.
    }
  };
}
