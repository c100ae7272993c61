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

    /**
     * The byte sent for this state; the same as value.
     */
    val code: Byte
        get() = value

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

        // Same as fromRawData, for callers that already checked the field type.
        fun fromPayload(payload: ByteArray): OutputState = fromRawData(payload)

        // Only TRIGGER responses are accepted; any other type, including null, throws.
        fun fromResponse(response: Response): OutputState {
            return when (response.type) {
                FieldType.TRIGGER -> fromRawData(response.payload)
                else -> throw ErrorFactory.create("TRIGGER", response.type?.name ?: "none")
            }
        }

        // false maps to OFF, not NA.
        fun fromBoolean(value: Boolean) = if (value) ON else OFF

        /*
         * Names the BLE and MQTT repositories use for the readers above.
         */
        fun parse(response: Response): OutputState = fromResponse(response)

        fun fromReply(reply: Response): OutputState = fromResponse(reply)

        fun fromBytes(array: ByteArray): OutputState = fromRawData(array)

        fun fromEnabled(enabled: Boolean): OutputState = fromBoolean(enabled)

        /* The same readers under the name the MQTT senders of app.ignition use. */
        fun fromValue(reply: Response): OutputState = fromResponse(reply)

        fun fromValue(enabled: Boolean): OutputState = fromBoolean(enabled)
    }
}
