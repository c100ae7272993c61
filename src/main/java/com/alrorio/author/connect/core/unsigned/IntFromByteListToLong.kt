/*
 * Reads up to four bytes as a little-endian unsigned 32-bit value and returns it as a non-negative
 * Long.
 */
package com.alrorio.author.connect.core.unsigned

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Get UInt32 from [ByteArray].
 */
class IntFromByteListToLong {

    fun map(value: ByteArray): Long {
        val byteBuffer: ByteBuffer = ByteBuffer.allocate(CAPACITY)
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
        byteBuffer.put(value)
        // The mask undoes sign extension: the bytes FF FF FF FF read as -1, which becomes
        // 4294967295.
        return byteBuffer.getInt(INDEX).toLong() and 0xffffffffL
    }

    companion object {
        private const val CAPACITY = 4
        private const val INDEX = 0
    }
}
