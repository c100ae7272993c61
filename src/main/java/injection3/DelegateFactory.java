/*
 * Lets a provider be passed around before its target exists and filled in later by setDelegate. A
 * second setDelegate, or any get() before the first one, throws IllegalStateException.
 */
package injection3;

/**
 * A {@link javax.inject.Provider} that forwards to a delegate which is assigned once after construction.
 */
public final class DelegateFactory<T> implements ScopedProvider<T> {

  private javax.inject.Provider<T> delegate;

  @SuppressWarnings("unchecked")
  public static <T> void setDelegate(javax.inject.Provider<T> delegateFactory, javax.inject.Provider<T> delegate) {
    Preconditions.checkNotNull(delegate);
    // The unchecked cast throws ClassCastException if the first argument is not a DelegateFactory.
    DelegateFactory<T> asDelegateFactory = (DelegateFactory<T>) delegateFactory;
    if (asDelegateFactory.delegate != null) {
      throw new IllegalStateException();
    }
    asDelegateFactory.delegate = delegate;
  }

  @Override
  public T get() {
    if (delegate == null) {
      throw new IllegalStateException();
    }
    return delegate.get();
  }
}
