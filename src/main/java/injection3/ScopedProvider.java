package injection3;

/**
 * {@link javax.inject.Provider} type implemented by the factories in this package.
 *
 * @param <T> type to provide
 */
public interface ScopedProvider<T> extends javax.inject.Provider<T> {}
