/*
 * Converts the one-byte anti-hijacking exit mode to and from the protocol. toRawData writes the
 * byte, and fromResponse reads it either from a TRIGGER field, through OutputState, or from a
 * one-byte data field.
 */
package alarm.protocol

import com.alrorio.author.connect.core.datalayer.bluetooth.RawDataRepresentable
import errors.ErrorFactory

enum class AntiCarJackExitMode(val value: Byte) : RawDataRepresentable {
    PIN_OR_TAG(1),
    PIN_ONLY(2),
    PIN_AND_TAG(3);

    override fun toRawData(): ByteArray = byteArrayOf(value)

    fun isPinOrTag(): Boolean = this == PIN_OR_TAG

    /** The anti-hijacking can be switched off by the key fob (tag): the PIN_OR_TAG mode. */
    val isEnabled: Boolean get() = isPinOrTag()

    companion object {

        // Both branches match on the byte value, and any miss ends in the ErrorFactory throw. For
        // DATA_1_BYTE, single() throws rather than returning null when the payload is not exactly
        // one byte.
        @Throws(ErrorFactory::class)
        fun fromResponse(response: Response): AntiCarJackExitMode {
            return when (response.type) {
                FieldType.TRIGGER -> fromOutputState(OutputState.fromResponse(response))
                FieldType.DATA_1_BYTE ->
                    values().find { it.value == response.payload.single() }
                else -> null
            } ?: throw ErrorFactory.create("AntiCarJackExitModeParam", response.type?.name ?: "none")
        }

        // Reuses OutputState bytes as modes: ON (1) gives PIN_OR_TAG, OFF (2) gives PIN_ONLY,
        // ERROR (3) gives PIN_AND_TAG, and NA (0) gives null.
        fun fromOutputState(trigger: OutputState): AntiCarJackExitMode? {
            return values().find { it.value == trigger.value }
        }
    }
}
