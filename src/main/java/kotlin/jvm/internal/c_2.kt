package kotlin.jvm.internal

import java.util.NoSuchElementException

/**
 * An iterator over a sequence of values of type `T`.
 */
internal class c_2<T>(array: Array<T>) : Iterator<T> {
    private var f = 0
    private val e: Array<T> = array

    override fun hasNext(): Boolean {
        return f < e.size
    }

    override fun next(): T {
        try {
            return e[f++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Step back so the position stays at the array end after a failed call, and hasNext()
            // stays false.
            f--
            throw NoSuchElementException(e.message)
        }
    }
}
