/*
 * Parses a one-byte DATA_1_BYTE field from a Response2 into one of two registration modes, each
 * with a label string. fromRawValue stays private, so callers must go through the checked
 * fromResponse.
 */
package settings2

import alarm.protocol.FieldType
import alarm.protocol.Response2
import app.helpers.toHex
import com.alrorio.author.connect.R
import errors.ErrorFactory

enum class SmartRegType(val rawValue: Byte, val labelRes: Int) {
    HID(0x01, R.string.smart_reg_hid),
    CLASSIC(0x02, R.string.smart_reg_classic);

    companion object {
        @Throws(ErrorFactory::class)
        fun fromResponse(response: Response2): SmartRegType {
            val smartRegType = if (response.type == FieldType.DATA_1_BYTE &&
                response.payload.size == 1
            ) {
                fromRawValue(response.payload[0])
            } else throw ErrorFactory.create("DATA_1_BYTE", response.type?.name ?: "none")

            // Byte 0x00 matches no entry, so a payload of [0x00] reaches here and throws with its
            // hex.
            if (smartRegType == null) {
                throw ErrorFactory("Wrong data: [${response.payload.toHex()}]")
            }

            return smartRegType
        }

        private fun fromRawValue(rawValue: Byte): SmartRegType? {
            return values().firstOrNull { it.rawValue == rawValue }
        }
    }
}
