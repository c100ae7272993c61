/*
 * Separates the two nibbles of a frame's access-and-type byte.
 */
package app.helpers

/**
 * The ACCESS_AND_TYPE byte of a device frame: the access level (alarm.protocol.AccessLevel) in the
 * high nibble and the field type (alarm.protocol.FieldType) in the low nibble.
 */
fun accessBits(accessAndType: Byte): Byte = ((accessAndType.toInt() and 0xFF) ushr 4).toByte()

/**
 * For the byte 0xA3, typeBits gives 0x03 and accessBits gives 0x0A. In accessBits, masking with
 * 0xFF before the shift keeps the sign of the negative byte out of the result.
 */
fun typeBits(accessAndType: Byte): Byte = (accessAndType.toInt() and 0x0F).toByte()
