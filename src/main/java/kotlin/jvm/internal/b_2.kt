package kotlin.jvm.internal

import java.util.NoSuchElementException

/**
 * An iterator over a sequence of values of type `Byte`.
 */
internal class b_2(
    array: ByteArray
) : nk.n_2() {
    private var f = 0
    private val e: ByteArray = array

    override fun hasNext(): Boolean {
        return f < e.size
    }

    override fun a(): Byte {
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
