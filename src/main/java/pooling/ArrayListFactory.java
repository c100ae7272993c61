/*
 * Singleton PoolItemFactory for PooledEntryNode. newList returns an empty ArrayList with the
 * requested capacity, and create returns a new node each call.
 */
package pooling;

import java.util.ArrayList;
import java.util.List;

import pooled.PooledEntryNode;

import factories.PoolItemFactory;

public class ArrayListFactory implements PoolItemFactory<PooledEntryNode> {
    private static final ArrayListFactory INSTANCE = new ArrayListFactory();

    private ArrayListFactory() {}

    public static ArrayListFactory instance() {
        return INSTANCE;
    }

    @Override
    public List<PooledEntryNode> newList(int size) {
        // size is only the initial capacity, so the list starts empty. A negative size makes
        // ArrayList throw IllegalArgumentException.
        return new ArrayList<>(size);
    }

    @Override
    public PooledEntryNode create() {
        return new PooledEntryNode();
    }
}
