/*
 * Result codes in answers. The 0xF0, 0xF1 and 0xFF codes are held as negative signed bytes, so
 * 0xFF is stored as -1.
 */
package alarm.protocol

enum class ResultCode(val code: Byte) {
    SUCCESS(0x00),
    INVALID_INPUT_PARAMS(0xF0.toByte()),
    UNREGISTERED_ID(0xF1.toByte()),
    NAK(0xFF.toByte());

    companion object {
        /**
         * Returns null for any unlisted byte. fromByte performs the same lookup.
         */
        fun fromCode(value: Byte) = entries.find { it.code == value.toUByte().toByte() }

        fun fromByte(value: Byte) = fromCode(value)
    }
}
