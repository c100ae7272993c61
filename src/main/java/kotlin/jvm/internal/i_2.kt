/*
 * Copies a collection into an array by following its iterator rather than trusting size. The array
 * grows when the iterator yields more elements than expected and is trimmed when it yields fewer.
 */
@file:JvmName("i_2")

package kotlin.jvm.internal

/**
 * Shared empty array that a() returns for an empty collection.
 */
private val a = emptyArray<Any?>()

fun a(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size == 0) return a
    val it = collection.iterator()
    if (!it.hasNext()) return a
    var i = 0
    var result = arrayOfNulls<Any?>(size)
    while (true) {
        result[i++] = it.next()
        if (i >= result.size) {
            if (!it.hasNext()) return result
            // Grows by about half: i = 10 gives 31 ushr 1 = 15. If that overflows to no more than
            // i, the size jumps to Int.MAX_VALUE - 2, and once i reaches that limit an
            // OutOfMemoryError is thrown.
            var nextSize = (i * 3 + 1).ushr(1)
            if (nextSize <= i) {
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                nextSize = Int.MAX_VALUE - 2
            }
            result = result.copyOf(nextSize)
        } else if (!it.hasNext()) {
            // The iterator yielded fewer elements than size reported, so the array is trimmed to
            // the count read.
            return result.copyOf(i)
        }
    }
}

fun b(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
    if (array == null) throw NullPointerException()
    val size = collection.size
    val result: Array<Any?> = when {
        size == 0 -> {
            if (array.size > 0) array[0] = null
            array
        }
        else -> {
            val it = collection.iterator()
            if (!it.hasNext()) {
                if (array.size > 0) array[0] = null
                return array
            }
            var i = 0

            @Suppress("UNCHECKED_CAST")
            var result = if (size <= array.size)
                array
            else
                java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>

            while (true) {
                result[i++] = it.next()
                if (i >= result.size) {
                    if (!it.hasNext()) return result
                    var nextSize = (i * 3 + 1).ushr(1)
                    if (nextSize <= i) {
                        if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                        nextSize = Int.MAX_VALUE - 2
                    }
                    result = result.copyOf(nextSize)
                } else if (!it.hasNext()) {
                    // When the caller's longer array was filled, a null after the last element
                    // marks the end: 2 elements written into an array of length 4 set index 2 to
                    // null.
                    if (result === array) {
                        array[i] = null
                        return array
                    }
                    return result.copyOf(i)
                }
            }
        }
    }
    return result
}
