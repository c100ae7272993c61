/*
 * Provides singleton empty Set, Collection and Iterator objects that hold no state and answer
 * every query as an empty container. Both containers hand out the same EmptyIterator, whose next
 * always throws.
 */
package collections

import java.io.Serializable

/**
 * The shared empty set behind [EmptyMap.keys] and [EmptyMap.entries]; equal to any empty set.
 */
internal object EmptySet : Set<Nothing>, Serializable {
    override fun equals(other: Any?): Boolean = other is Set<*> && other.isEmpty()
    /**
     * Zero matches the hash of any empty set under the Set contract, where the hash is the sum of
     * the element hashes, so equals and hashCode stay consistent.
     */
    override fun hashCode(): Int = 0
    override fun toString(): String = "[]"

    override val size: Int get() = 0
    override fun isEmpty(): Boolean = true
    override fun contains(element: Nothing): Boolean = false
    /**
     * True only for an empty argument, since nothing is contained.
     */
    override fun containsAll(elements: Collection<Nothing>): Boolean = elements.isEmpty()
    override fun iterator(): Iterator<Nothing> = EmptyIterator
}

/**
 * The shared empty collection behind [EmptyMap.values].
 */
internal object EmptyCollection : Collection<Nothing>, Serializable {
    override fun toString(): String = "[]"

    override val size: Int get() = 0
    override fun isEmpty(): Boolean = true
    override fun contains(element: Nothing): Boolean = false
    override fun containsAll(elements: Collection<Nothing>): Boolean = elements.isEmpty()
    override fun iterator(): Iterator<Nothing> = EmptyIterator
}

internal object EmptyIterator : Iterator<Nothing> {
    override fun hasNext(): Boolean = false
    /**
     * Reached only if a caller ignores hasNext, which is always false.
     */
    override fun next(): Nothing = throw NoSuchElementException()
}
