package app.helpers

/**
 * The bytes as hex pairs separated by spaces, e.g. [0x0a, 0xff] gives "0a ff"; used in error
 * messages about wrong protocol data.
 */
fun ByteArray.toHex(): String = joinToString("", transform = HexByteFormatter).trim()
