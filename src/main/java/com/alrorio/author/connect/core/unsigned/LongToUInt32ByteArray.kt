/*
 * Keeps only the low 32 bits of a Long, least significant byte first; for example, 0x12345678
 * becomes 78 56 34 12.
 */
package com.alrorio.author.connect.core.unsigned

class LongToUInt32ByteArray {

    fun map(value: Long): ByteArray {
        return byteArrayOf(
            (value and 0xFFFF).toByte(),
            (value ushr 8 and 0xFFFF).toByte(),
            (value ushr 16 and 0xFFFF).toByte(),
            (value ushr 24 and 0xFFFF).toByte()
        )
    }
}
