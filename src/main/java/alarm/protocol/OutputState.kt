package alarm.protocol

import app.settings2.UnsignedIntType
import com.alrorio.author.connect.core.datalayer.bluetooth.RawDataRepresentable
import errors.ErrorFactory

enum class OutputState(val value: Byte) : RawDataRepresentable {
    NA(0),
    ON(1),
    OFF(2),
    ERROR(3);

    override fun toRawData(): ByteArray = byteArrayOf(value)

    companion object {

        fun fromValue(byte: Byte): OutputState? {
            return values().find { it.value == byte }
        }

        // Never throws: a wrong length or an unknown value both become ERROR.
        fun fromRawData(array: ByteArray): OutputState {
            when {
                array.size != UnsignedIntType.UINT8.bytes -> return ERROR
            }
            return fromValue(array.single()) ?: ERROR
        }

        // Only TRIGGER responses are accepted; any other type, including null, throws.
        fun fromResponse(response: Response): OutputState {
            return when (response.type) {
                FieldType.TRIGGER -> fromRawData(response.payload)
                else -> throw ErrorFactory.create("TRIGGER", response.type?.name ?: "none")
            }
        }

        // false maps to OFF, not NA.
        fun fromBoolean(value: Boolean) = if (value) ON else OFF
    }
}
