/*
 * A property readable without a receiver, also callable as a function.
 */
package app.reflect

interface ReflectPropertyGetter<V> : ReflectProperty<V>, () -> V {
    fun get(): V
}
