/*
 * Maps a one-byte anti-robbery setting to an enum value with a label string, parses it from a
 * Response2, and turns it back into bytes through toRawData. fromResponse checks the field type
 * and size, looks the byte up with fromRawValue, and throws on any mismatch, while parse only
 * delegates to it.
 */
package settings2

import alarm.protocol.FieldType
import alarm.protocol.Response2
import app.helpers.toHex
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.datalayer.bluetooth.RawDataRepresentable
import errors.ErrorFactory

enum class AntiRobberyState(val rawValue: Byte, val labelRes: Int) :
    RawDataRepresentable {
    NA(0, R.string.anti_robbery_na),
    ON(1, R.string.anti_robbery_on),
    OFF(2, R.string.anti_robbery_off),
    SUPER(3, R.string.anti_robbery_super);

    companion object {
        // Name the BLE repositories use for fromResponse.
        fun parse(response: Response2): AntiRobberyState = fromResponse(response)

        fun fromRawValue(rawValue: Byte): AntiRobberyState? {
            return values().firstOrNull { it.rawValue == rawValue }
        }

        fun fromResponse(response: Response2): AntiRobberyState {
            // For example, a DATA_1_BYTE response with payload [0x03] yields SUPER, while [0x07]
            // passes this check but matches no entry, so the null branch below throws.
            val antiRobberyState = if (response.type == FieldType.DATA_1_BYTE &&
                response.payload.size == 1
            ) {
                fromRawValue(response.payload[0])
            } else throw ErrorFactory.create("DATA_1_BYTE", response.type?.name ?: "none")

            if (antiRobberyState == null) {
                throw ErrorFactory("Wrong data: [${response.payload.toHex()}]")
            }

            return antiRobberyState
        }
    }

    override fun toRawData(): ByteArray = byteArrayOf(rawValue)
}
