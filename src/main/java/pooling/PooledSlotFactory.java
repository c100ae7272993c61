/*
 * Singleton AbstractPoolItemFactory that returns a new PooledSlot on each create() call. The
 * private constructor leaves instance() as the only access.
 */
package pooling;

import factories.AbstractPoolItemFactory;

import pooled.PooledSlot;

public class PooledSlotFactory extends AbstractPoolItemFactory {
    private static final PooledSlotFactory INSTANCE = new PooledSlotFactory();

    private PooledSlotFactory() {}

    public static PooledSlotFactory instance() {
        return INSTANCE;
    }

    @Override
    public PooledSlot create() {
        return new PooledSlot();
    }
}
