/*
 * Splits a UShort into two bytes, low byte first. For example, 0x1234 gives [0x34, 0x12].
 */
package app.helpers

/**
 * The two bytes of an unsigned short, least significant first (the byte order of Unsigned and
 * the device frames).
 */
fun UShort.toBytes(): ByteArray {
    val value = toInt()
    return byteArrayOf((value and 0xFF).toByte(), ((value shr 8) and 0xFF).toByte())
}
