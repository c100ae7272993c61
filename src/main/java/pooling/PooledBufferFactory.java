/*
 * Singleton AbstractPoolItemFactory that returns a new PooledBuffer on each create() call. The
 * private constructor leaves instance() as the only access.
 */
package pooling;

import factories.AbstractPoolItemFactory;

import pooled.PooledBuffer;

public class PooledBufferFactory extends AbstractPoolItemFactory {
    private static final PooledBufferFactory INSTANCE = new PooledBufferFactory();

    private PooledBufferFactory() {}

    public static PooledBufferFactory instance() {
        return INSTANCE;
    }

    @Override
    public PooledBuffer create() {
        return new PooledBuffer();
    }
}
