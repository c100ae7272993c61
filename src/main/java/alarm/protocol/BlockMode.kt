/*
 * Converts block modes to and from their single wire byte. fromResponse, which parse forwards to,
 * requires a DATA_1_BYTE response, then fromBytes requires a payload of UINT8 size, and fromCode
 * matches the byte against the entries in declaration order.
 */
package alarm.protocol

import app.settings2.UnsignedIntType
import errors.ErrorFactory

@Suppress("EnumEntryName")
enum class BlockMode(val code: Byte) {
    MULTI(0x0),
    STEP_BY_STEP(0x1),
    DOUBLE(0x2),
    SLAVE(0x3);

    fun toBytes() = byteArrayOf(code)

    companion object BlockModeFinder {
        // Name the BLE repositories use for fromResponse.
        fun parse(response: Response2): BlockMode = fromResponse(response)

        fun fromCode(code: Byte): BlockMode? {
            for (value in BlockMode.values()) {
                if (value.code == code) {
                    return value
                }
            }
            return null
        }

        fun fromBytes(array: ByteArray): BlockMode? {
            return if (array.size != UnsignedIntType.UINT8.bytes) null else fromCode(array.first())
        }

        fun fromResponse(response: Response2): BlockMode {
            if (response.type != FieldType.DATA_1_BYTE) throw ErrorFactory.unexpectedValue(
                FieldType.DATA_1_BYTE.name,
                response.type?.name ?: "none"
            )
            // fromBytes returns null both for a wrong payload length and for a byte that no entry
            // matches, so an unknown code is also reported as a size mismatch.
            return fromBytes(response.payload) ?: throw ErrorFactory.unexpectedValue(
                "ByteArray size " + UnsignedIntType.UINT8.bytes,
                "ByteArray size " + response.payload.size
            )
        }
    }
}
