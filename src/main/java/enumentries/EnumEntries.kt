package enumentries

/**
 * Read-only list of the entries of enum type [E].
 */
interface EnumEntries<E : Enum<E>> : List<E> {
}

/**
 * Wraps the given array without sorting, so entries are expected in ordinal order.
 */
fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntries<E> = EnumEntriesList(entries)
