/*
 * Singleton PoolItemFactory for PooledBufferNode. newList gives an empty ArrayList with the
 * requested capacity, and create builds a fresh node on each call.
 */
package pooling;

import java.util.ArrayList;
import java.util.List;

import pooled.PooledBufferNode;

import factories.PoolItemFactory;

public class PooledBufferNodeFactory implements PoolItemFactory<PooledBufferNode> {
    private static final PooledBufferNodeFactory INSTANCE = new PooledBufferNodeFactory();

    private PooledBufferNodeFactory() {}

    public static PooledBufferNodeFactory instance() {
        return INSTANCE;
    }

    @Override
    public List<PooledBufferNode> newList(int size) {
        // The list is empty despite size. For example, newList(8) returns size 0 with room for 8,
        // and a negative size throws.
        return new ArrayList<>(size);
    }

    @Override
    public PooledBufferNode create() {
        return new PooledBufferNode();
    }
}
