/*
 * Maps each keyless authorisation mode to its one-byte wire value and a title resource; toRawData
 * encodes a mode as a single byte, and fromRawData decodes a reply by checking its field type
 * first and its payload second.
 */
package authmode

import alarm.protocol.FieldType
import alarm.protocol.Response2
import com.alrorio.author.connect.R
import errors.ErrorFactory

/**
 * Keyless block authorisation mode of an IGLA X (parameter KEYLESS_AUTHORIZATION_TYPE), one byte
 * on the wire. The order of the entries is the order the mode picker shows them in.
 */
enum class DeviceMode(val rawValue: Byte, val titleRes: Int) {
    KLB_AUTH_MODE_MULTI(0x00, R.string.keyless_auth_mode_multi_title),
    KLB_AUTH_MODE_RF(0x01, R.string.keyless_auth_mode_rf_title),
    KLB_AUTH_MODE_SLAVE(0x02, R.string.keyless_auth_mode_slave_title);

    /** The value written with a set command. */
    fun toRawData(): ByteArray = byteArrayOf(rawValue)

    companion object {
        /**
         * Decodes a reply field: it must be a one-byte DATA_1_BYTE holding a known mode, else
         * this throws.
         */
        fun fromRawData(response: Response2): DeviceMode {
            // A reply with no type at all is reported as "none" in the error.
            if (response.type != FieldType.DATA_1_BYTE) throw ErrorFactory.unexpectedValue(
                FieldType.DATA_1_BYTE.name,
                response.type?.name ?: "none"
            )
            val payload = response.payload
            // For example payload [0x01] gives KLB_AUTH_MODE_RF; an empty or two-byte payload
            // fails singleOrNull and [0x03] matches no entry, both ending in the throw.
            return payload.singleOrNull()?.let { byte -> values().firstOrNull { it.rawValue == byte } }
                ?: throw ErrorFactory.unexpectedValue("one known mode byte", payload.size.toString() + " byte(s)")
        }
    }
}
