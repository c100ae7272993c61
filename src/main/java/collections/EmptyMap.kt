/*
 * A single serializable empty map. Every query answers as if the map had no entries, and the keys,
 * values and entries views are the shared empty objects.
 */
package collections

import java.io.Serializable

internal object EmptyMap : Map<Any?, Nothing>, Serializable {
    /**
     * It equals any empty Map, and a hash of 0 matches the Map rule that the hash is a sum over
     * entries, which is 0 when there are none.
     */
    override fun equals(other: Any?): Boolean = other is Map<*, *> && other.isEmpty()
    override fun hashCode(): Int = 0
    override fun toString(): String = "{}"

    override val size: Int get() = 0
    override fun isEmpty(): Boolean = true
    override fun containsKey(key: Any?): Boolean = false
    override fun containsValue(value: Nothing): Boolean = false
    override fun get(key: Any?): Nothing? = null
    override val keys: Set<Any?> get() = EmptySet
    override val values: Collection<Nothing> get() = EmptyCollection
    override val entries: Set<Map.Entry<Any?, Nothing>> get() = EmptySet
}
