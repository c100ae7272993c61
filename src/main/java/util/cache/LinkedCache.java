package util.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * A {@link LinkedMap} that also keeps a hash index from keys to their nodes, so key lookups do
 * not have to walk the linked list.
 */
public class LinkedCache<K, V> extends LinkedMap<K, V> {

    /**
     * Maps each key to its node in the inherited list. findNode now reads only this map, so every
     * append and removal must update it too.
     */
    private final HashMap<K, Node<K, V>> index;

    public LinkedCache() {
        this.index = new HashMap<>();
    }

    @Override
    protected Node<K, V> findNode(K key) {
        return index.get(key);
    }

    public boolean contains(K key) {
        return index.containsKey(key);
    }


    @Override
    public V putIfAbsent(K key, V value) {
        // Goes through the index, so finding an existing key costs a hash lookup instead of a list
        // scan.
        Node<K, V> node = findNode(key);
        if (node != null) {
            return node.value;
        }
        // Append the new key-value pair at the tail and index its node.
        index.put(key, appendNode(key, value));
        return null;
    }

    @Override
    public V remove(K key) {
        // The list removal must come first: super.remove finds the node through findNode, which
        // reads this index. Removing the key beforehand would leave the node linked.
        V v = super.remove(key);
        index.remove(key);
        return v;
    }

    // Returns the entry that precedes the given key's entry, or null if there is none or the key is absent.
    public Map.Entry<K, V> getEntry(K key) {
        if (contains(key)) {
            return index.get(key).prev;
        }
        return null;
    }
}
