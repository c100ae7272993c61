/*
 * Singleton AbstractPoolItemFactory that returns a new PooledEntry on each create() call. The
 * private constructor leaves instance() as the only access.
 */
package pooling;

import factories.AbstractPoolItemFactory;

import pooled.PooledEntry;

public class PooledEntryFactory extends AbstractPoolItemFactory {
    private static final PooledEntryFactory INSTANCE = new PooledEntryFactory();

    private PooledEntryFactory() {}

    public static PooledEntryFactory instance() {
        return INSTANCE;
    }

    @Override
    public PooledEntry create() {
        return new PooledEntry();
    }
}
