/*
 * Encodes each Long as four little-endian bytes through LongToUInt32ByteArray and concatenates
 * them in array order. Three values produce 12 bytes.
 */
package com.alrorio.author.connect.core.unsigned

import java.nio.ByteBuffer
import java.nio.ByteOrder

class LongArrayToUInt32ByteArray {

    private val longToUInt32ByteArray by lazy { LongToUInt32ByteArray() }

    fun map(longArray: LongArray): ByteArray {
        val byteBuffer: ByteBuffer = ByteBuffer.allocate(longArray.size * 4)
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
        longArray.forEach {
            byteBuffer.put(longToUInt32ByteArray.map(it))
        }
        return byteBuffer.array()
    }
}
