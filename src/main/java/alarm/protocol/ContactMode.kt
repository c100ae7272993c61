/*
 * Encodes whether a contact input is normally closed (0) or normally open (1) as one byte.
 * fromResponse accepts only DATA_1_BYTE fields and throws through ErrorFactory for any other type,
 * and also when the payload has the wrong size or holds an unknown byte.
 */
package alarm.protocol

import app.settings2.UnsignedIntType
import errors.ErrorFactory

enum class ContactMode(val value: Byte) {
    NORMAL_CLOSED(0.toByte()),
    NORMAL_OPENED(1.toByte());

    fun toBytes(): ByteArray {
        return byteArrayOf(value)
    }

    companion object {

        /**
         * Returns null for any byte other than 0 or 1.
         */
        fun fromValue(byte: Byte): ContactMode? {
            return values().find { it.value == byte }
        }

        fun fromBytes(array: ByteArray): ContactMode? {
            if (array.size != UnsignedIntType.UINT8.bytes) return null
            return fromValue(array.single())
        }

        fun fromResponse(response: Response): ContactMode {
            return when (response.type) {
                FieldType.DATA_1_BYTE ->
                    fromBytes(response.payload) ?: throw ErrorFactory.create(
                        "ByteArray size ${UnsignedIntType.UINT8.bytes}",
                        "ByteArray size ${response.payload.size}"
                    )
                else ->
                    throw ErrorFactory.create("DATA_1_BYTE", response.type?.name ?: "none")
            }
        }
    }
}
