package injection3;

/**
 * {@link l1.a_2} type implemented by the factories in this package.
 *
 * @param <T> type to provide
 */
public interface ScopedProvider<T> extends l1.a_2<T> {}
