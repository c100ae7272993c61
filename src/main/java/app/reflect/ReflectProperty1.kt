/*
 * A property read from a receiver of type T, with an accessor function.
 */
package app.reflect

import app.functional.Action1 as l_2

interface ReflectProperty1<T, V> : ReflectProperty<V>, l_2<T, V> {
    interface Accessor<T, V> : ReflectFunction<V>, l_2<T, V>

    val accessor: Accessor<T, V>

    fun get(receiver: T): V
}
