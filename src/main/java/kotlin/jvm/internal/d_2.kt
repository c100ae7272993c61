@file:JvmName("d_2")

package kotlin.jvm.internal

/**
 * Returns an iterator over the elements of the array.
 */
fun <T> a(array: Array<T>): Iterator<T> {
    // No copy is made, so later writes to the array show through.
    return c_2(array)
}
