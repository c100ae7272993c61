/*
 * Returns the very array it receives, so callers get the same instance with its bytes in their
 * original order.
 */
package com.alrorio.author.connect.core.unsigned

import java.nio.ByteBuffer
import java.nio.ByteOrder

class MapToLittleEndianByteArray {

    fun map(byteArray: ByteArray): ByteArray {
        val byteBuffer: ByteBuffer = ByteBuffer.allocate(byteArray.size)
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
        byteBuffer.put(byteArray)
        return byteArray
    }
}
