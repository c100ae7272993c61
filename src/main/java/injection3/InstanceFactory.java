package injection3;

/**
 * A {@link javax.inject.Provider} that always returns the instance it was created with.
 */
public final class InstanceFactory<T> implements ScopedProvider<T>, dagger.Lazy<T> {

  private static final InstanceFactory<Object> NULL_INSTANCE = new InstanceFactory<Object>(null);

  /**
   * Fixed at construction and returned unchanged by every get call.
   */
  private final T instance;

  private InstanceFactory(T instance) {
    this.instance = instance;
  }

  /**
   * Returns a factory that always returns the provided instance when asked.
   *
   * @param <T> type to provide
   */
  @SuppressWarnings("unchecked")
  public static <T> ScopedProvider<T> a(T instance) {
    // A null argument throws NullPointerException, so a factory returned by a never yields null
    // from get.
    return new InstanceFactory<>(Preconditions.checkNotNull(instance, "instance cannot be null"));
  }

  @Override
  public T get() {
    return instance;
  }
}
