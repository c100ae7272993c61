/*
 * Adds two flags to a callable: whether the property is lateinit or const.
 */
package app.reflect

/**
 * A property (copy of kotlin.reflect.KProperty): a callable that reads its value.
 */
interface ReflectProperty<out V> : ReflectCallable<V> {
    val isLateinit: Boolean
    val isConst: Boolean
}
