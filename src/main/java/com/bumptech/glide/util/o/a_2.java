package com.bumptech.glide.util.o;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility classes for managing pools of objects.
 *
 * <p>Pooled objects that implement {@link f_2} are marked as released when they are returned to
 * the pool and as in use when they are acquired again.
 */
public final class a_2 {

  /**
   * Default capacity of the list pools returned by f().
   */
  private static final int b = 20;
  private static final String a = "FactoryPools";

  private a_2() {}

  @NonNull
  private static <T extends f_2> Pools.Pool<T> a(
      @NonNull Pools.Pool<T> pool, @NonNull d_2<T> factory) {
    // Pools built this way get a reset step that does nothing; only the list pools clear their
    // contents.
    return b(pool, factory, a_2.<T>c());
  }

  @NonNull
  private static <T> Pools.Pool<T> b(
      @NonNull Pools.Pool<T> pool, @NonNull d_2<T> factory, @NonNull g<T> resetter) {
    return new e_2<>(pool, factory, resetter);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  private static <T> g<T> c() {
    // One shared resetter serves every type, because it never touches the object.
    return (g<T>) c;
  }

  /**
   * Returns a new pool of the given size that uses the given factory to create new instances
   * when there are none available.
   *
   * <p>The returned pool is not thread safe.
   *
   * @param size The desired maximum number of instances to make available at one time.
   * @param factory Used to create new instances.
   * @param <T> The type of {@link f_2} instance to be managed.
   */
  @NonNull
  public static <T extends f_2> Pools.Pool<T> d(int size,
      @NonNull d_2<T> factory) {
    final Pools.Pool<T> pool;
    pool = new Pools.SimplePool<T>(size);
    return a(pool, factory);
  }


  /**
   * Returns a new pool of the given size that uses the given factory to create new instances
   * when there are none available.
   *
   * <p>The returned pool is thread safe.
   *
   * @param size The desired maximum number of instances to make available at one time.
   * @param factory Used to create new instances.
   * @param <T> The type of {@link f_2} instance to be managed.
   */
  @NonNull
  public static <T extends f_2> Pools.Pool<T> e(int size,
      @NonNull d_2<T> factory) {
    final Pools.Pool<T> pool;
    pool = new Pools.SynchronizedPool<T>(size);
    return a(pool, factory);
  }

  /**
   * A factory for creating new objects to be stored in a pool.
   */
  public interface d_2<T> {
    /**
     * Creates and returns a new instance of the given type.
     */
    T a();
  }

  /**
   * Resets internal state in the given object before it can be re-used.
   */
  public interface g<T> {
    /**
     * Resets internal state in the given object.
     *
     * @param object The object to reset state in.
     */
    void a(@NonNull T object);
  }

  /**
   * An object whose released state is tracked while it moves in and out of a pool.
   */
  public interface f_2 {

    /** Returns the object that tracks whether this instance is released. */
    @NonNull
    c_2 b();
  }

  /**
   * Wraps a pool so that acquire never returns null and release resets the object first.
   */
  private static final class e_2<T> implements Pools.Pool<T> {
    private final d_2<T> a;
    private final g<T> b;
    private final Pools.Pool<T> c;

    e_2(@NonNull Pools.Pool<T> pool, @NonNull d_2<T> factory,
        @NonNull g<T> resetter) {
      this.c = pool;
      this.a = factory;
      this.b = resetter;
    }

    @Override
    public T acquire() {
      // An empty pool makes the factory build a new instance. The size caps only how many
      // instances are kept, not how many exist.
      T result = c.acquire();
      if (result == null) {
        result = a.a();
        if (Log.isLoggable(a_2.a, Log.VERBOSE)) {
          String message = "Created new " + result.getClass();
        }
      }
      // Both reused and newly built objects get the not-released flag.
      if (result instanceof f_2) {
        ((f_2) result).b().b(false /*isReleased*/);
      }
      return result;
    }

    @Override
    public boolean release(@NonNull T instance) {
      // The object is flagged and reset before it goes back to the pool. The reset runs even when
      // a full pool drops the instance; the return value tells whether it was kept.
      if (instance instanceof f_2) {
        ((f_2) instance).b().b(true /*isReleased*/);
      }
      b.a(instance);
      return c.release(instance);
    }
  }

  // Public API.
  @NonNull
  public static <T> Pools.Pool<List<T>> f() {
    return g(b);
  }

  @NonNull
  public static <T> Pools.Pool<List<T>> g(int size) {
    // Synchronized, so these list pools may be shared across threads.
    return b(
        new Pools.SynchronizedPool<List<T>>(size),
        new d_2<List<T>>() {
          @NonNull
          @Override
          public List<T> a() {
            return new ArrayList<>();
          }
        },
        new g<List<T>>() {
          @Override
          public void a(@NonNull List<T> object) {
            // Clearing on release means every acquired list starts empty.
            object.clear();
          }
        }
    );
  }

  private static final g<Object> c = new g<Object>() {
    @Override
    public void a(@NonNull Object object) {
      // Do nothing.
    }
  };
}
