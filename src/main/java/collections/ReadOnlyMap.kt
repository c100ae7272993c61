/*
 * A Map that adds lookup, which returns a V for a key.
 */
package collections

internal interface ReadOnlyMap<K, out V> : Map<K, V> {

  fun lookup(key: K): V
}
