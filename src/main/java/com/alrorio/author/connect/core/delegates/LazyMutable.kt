/*
 * Backs lazyMutable with a delegate whose single lock guards both the first computation and later
 * assignments.
 */
package com.alrorio.author.connect.core.delegates

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Like [lazy], but the property may also be assigned: the initializer runs on the first read
 * unless a value was assigned before.
 */
fun <T> lazyMutable(initializer: () -> T): ReadWriteProperty<Any?, T> = LazyMutable(initializer)

private class LazyMutable<T>(private var initializer: (() -> T)?) : ReadWriteProperty<Any?, T> {

    // A private marker rather than null, so null stays a valid stored value of T.
    private object Unset

    @Volatile
    private var value: Any? = Unset

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // The lock makes concurrent first reads run the initializer only once. Dropping the
        // initializer afterwards frees whatever the lambda captured.
        synchronized(this) {
            if (value === Unset) {
                value = initializer!!()
                initializer = null
            }
            return value as T
        }
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        synchronized(this) {
            this.value = value
            initializer = null
        }
    }
}
