/*
 * Decodes a one-byte TRIGGER field from a Response2 into an orange wire mode with a label string.
 * It declares no toRawData, so this enum gives no way back to bytes.
 */
package settings2

import alarm.protocol.FieldType
import alarm.protocol.Response2
import app.helpers.toHex
import app.settings2.UnsignedIntType
import com.alrorio.author.connect.R
import errors.ErrorFactory

enum class OrangeWireType(val rawValue: Byte, val labelRes: Int) {
    NA(0, R.string.orange_wire_na),
    BUZZER(1, R.string.orange_wire_buzzer),
    AUTH(2, R.string.orange_wire_auth);

    companion object {
        fun fromRawValue(rawValue: Byte): OrangeWireType? {
            return values().firstOrNull { it.rawValue == rawValue }
        }

        fun fromResponse(response: Response2): OrangeWireType {
            // first() runs only after the size check against UnsignedIntType.UINT8.bytes passes. A
            // type or size mismatch throws with TRIGGER as the expected name, and an unmatched
            // byte such as 0x05 throws below.
            val orangeWireType = if (response.type == FieldType.TRIGGER &&
                response.payload.size == UnsignedIntType.UINT8.bytes
            ) {
                fromRawValue(response.payload.first())
            } else throw ErrorFactory.create("TRIGGER", response.type?.name ?: "none")

            if (orangeWireType == null) {
                throw ErrorFactory("Wrong data: [${response.payload.toHex()}]")
            }

            return orangeWireType
        }
    }
}
