/*
 * Singleton PoolItemFactory for PooledSlotNode. newList yields an empty ArrayList with the given
 * capacity, and create builds a fresh node per call.
 */
package pooling;

import java.util.ArrayList;
import java.util.List;

import pooled.PooledSlotNode;

import factories.PoolItemFactory;

public class PooledSlotNodeFactory implements PoolItemFactory<PooledSlotNode> {
    private static final PooledSlotNodeFactory INSTANCE = new PooledSlotNodeFactory();

    private PooledSlotNodeFactory() {}

    public static PooledSlotNodeFactory instance() {
        return INSTANCE;
    }

    @Override
    public List<PooledSlotNode> newList(int size) {
        // size sets capacity only, and a negative value makes ArrayList throw
        // IllegalArgumentException.
        return new ArrayList<>(size);
    }

    @Override
    public PooledSlotNode create() {
        return new PooledSlotNode();
    }
}
