@file:JvmName("e_2")

package kotlin.jvm.internal

/**
 * Returns an iterator over the elements of the array.
 */
fun a(array: ByteArray): nk.n_2 {
    // No copy is made, so later writes to the array show through.
    return b_2(array)
}
