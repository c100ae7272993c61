/*
 * Fixed-size list over an enum's entries array, where lookups use each element's ordinal as its
 * index instead of scanning the array.
 */
package enumentries

import java.io.Serializable

internal class EnumEntriesList<T : Enum<T>>(private val entries: Array<T>) : kotlin.collections.AbstractList<T>(), EnumEntries<T>, Serializable {

    override val size: Int get() = entries.size

    override fun contains(element: T): Boolean {
        val ordinal = element.ordinal
        // getOrNull gives null for an ordinal past the end, so contains returns false.
        return entries.getOrNull(ordinal) == element
    }

    override fun get(index: Int): T {
        if (index < 0 || index >= entries.size) throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        return entries[index]
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) == element) ordinal else -1
    }

    /**
     * An enum constant appears only once, so its last index is its first.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)


}
