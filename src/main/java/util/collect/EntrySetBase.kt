package util.collect

import collections.AbstractReadOnlySet

/**
 * This class provides a skeletal implementation of the `Set` interface for entry sets.
 */
abstract class EntrySetBase<E : Map.Entry<K, V>, K, V> : AbstractReadOnlySet<E>() {
    // Skeletal Implementation
    abstract fun containsEntryInternal(entry: Map.Entry<K, V>): Boolean

    /**
     * Takes an entry of any types, so the check must not assume K or V.
     */
    abstract fun removeEntryInternal(entry: Map.Entry<*, *>): Boolean

    // Other Methods
    fun containsEntry(entry: E): Boolean {
        return containsEntryInternal(entry)
    }

    /**
     * Final so subclasses change membership only through containsEntryInternal.
     */
    final override fun contains(element: E): Boolean {
        return containsEntry(element)
    }

    /**
     * Routes removal to removeEntryInternal even though the set is read-only by base type.
     */
    final override fun remove(element: E): Boolean {
        return removeEntryInternal(element)
    }
}
