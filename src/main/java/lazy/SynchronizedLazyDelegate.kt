/*
 * Property delegate that runs the initializer on first read, using double-checked locking over a
 * volatile field, and lets a write replace the value at any time.
 */
package lazy

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class SynchronizedLazyDelegate<T>(private val initializer: () -> T) : ReadWriteProperty<Any?, T> {

    /**
     * Volatile makes a value written under the lock visible to the unlocked first read in
     * getValue.
     */
    @Volatile
    private var value: Any? = UninitializedValue

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val result = value

        if (result == UninitializedValue) {
            return synchronized(this) {
                // This re-check under the lock stops a thread that waited from running initializer
                // a second time. If initializer throws, value stays unset and the next read
                // retries.
                if (value == UninitializedValue) {
                    value = initializer()
                    value
                } else {
                    value
                }
            } as T
        }
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        synchronized(this) {
            this.value = value
        }
    }

    /**
     * Private sentinel, so no value a caller can pass, null included, equals it.
     */
    private object UninitializedValue
}
