/*
 * Memoizes a provider: the first get() stores the result and later calls return it without
 * locking. a() yields a dagger.Lazy and b() a Provider; each returns its argument unwrapped when
 * it already behaves that way.
 */
package injection3;

public final class DoubleCheck<T> implements javax.inject.Provider<T>, dagger.Lazy<T> {

  /**
   * A private sentinel rather than null marks the empty state, so a provider that returns null has
   * that null stored and is not asked again.
   */
  private static final Object UNINITIALIZED = new Object();

  private volatile javax.inject.Provider<T> provider;
  private volatile Object instance = UNINITIALIZED;

  private DoubleCheck(javax.inject.Provider<T> provider) {
    this.provider = provider;
  }

  @SuppressWarnings("unchecked")
  public static <P extends javax.inject.Provider<T>, T> dagger.Lazy<T> a(P provider) {
    if (provider instanceof dagger.Lazy) {
      return (dagger.Lazy<T>) provider;
    }
    return new DoubleCheck<T>(Preconditions.checkNotNull(provider));
  }

  @SuppressWarnings("unchecked")
  public static <P extends javax.inject.Provider<T>, T> javax.inject.Provider<T> b(P provider) {
    Preconditions.checkNotNull(provider);
    if (provider instanceof DoubleCheck) {
      /* Avoids memoizing a provider more than once. */
      return provider;
    }
    return new DoubleCheck<T>(provider);
  }

  // Fails if a recursive call already stored a different instance.
  private static Object reentrantCheck(Object instance, Object newInstance) {
    boolean alreadyInitialized = instance != UNINITIALIZED;
    if (alreadyInitialized && instance != newInstance) {
      throw new IllegalStateException(
          "Scoped provider was invoked recursively returning "
              + "different results: "
              + instance
              + " & "
              + newInstance
              + ". "
              + "This is likely due to a circular dependency.");
    }
    return newInstance;
  }

  @SuppressWarnings("unchecked")
  @Override
  public T get() {
    // Double-checked locking: the provider is asked at most once.
    Object result = instance;

    if (result == UNINITIALIZED) {
      synchronized (this) {
        // Re-read under the lock, because another thread may have stored the instance since the
        // first read.
        result = instance;
        if (result == UNINITIALIZED) {
          result = provider.get();
          // The lock is reentrant, so a provider that calls back into this get() on the same
          // thread can store an instance first; if it stored A and the outer call got B,
          // reentrantCheck throws, while A == B passes.
          instance = reentrantCheck(instance, result);

          /* Release the provider once the instance is stored. */
          provider = null;
        }
      }
    }
    return (T) result;
  }
}
