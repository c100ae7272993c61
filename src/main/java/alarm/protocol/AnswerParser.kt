/*
 * Turns an answer frame that is already unstuffed into one of three typed answers. Every layout
 * starts with the transceiver address byte, the receiver address byte and the command byte, and
 * the layouts differ from byte 3 on. The parse methods keep no state, and the caller chooses the
 * one that matches the frame. An address byte that matches no DeviceAddress entry becomes null
 * rather than failing.
 */
package alarm.protocol

import com.alrorio.author.connect.core.Unsigned
import com.alrorio.author.connect.core.datalayer.bluetooth.NrfOperationMode

internal class AnswerParser {
    class DataAnswer(
        val transceiver: DeviceAddress?,
        val receiver: DeviceAddress?,
        val command: Byte,
        val data: Byte,
        val counter: UShort,
        val payload: ByteArray
    )

    /**
     * The frame needs at least 6 bytes, or copyOfRange throws. With exactly 6 bytes the payload is
     * empty, and with 10 bytes the payload holds bytes 6 to 9.
     */
    fun parseDataAnswer(unstuffedBytes: ByteArray): DataAnswer {
        // Bytes 4..5 hold an unsigned 16-bit counter, everything after them is the payload
        return DataAnswer(
            transceiver = DeviceAddress.fromCode(unstuffedBytes[0]),
            receiver = DeviceAddress.fromCode(unstuffedBytes[1]),
            command = unstuffedBytes[2],
            data = unstuffedBytes[3],
            counter = Unsigned.ushortFromBytes(unstuffedBytes.copyOfRange(4, 6), 0).toUShort(),
            payload = unstuffedBytes.copyOfRange(6, unstuffedBytes.size)
        )
    }

    data class QuarizoPairingModeAnswer(
        val transceiver: DeviceAddress?,
        val receiver: DeviceAddress?,
        val command: Byte,
        val data: Byte
    )

    /**
     * Reads only bytes 0 to 3. Any bytes after them are ignored, and a frame shorter than 4 bytes
     * throws on indexing.
     */
    fun parseQuarizoPairingModeAnswer(unstuffedBytes: ByteArray): QuarizoPairingModeAnswer {
        return QuarizoPairingModeAnswer(
            transceiver = DeviceAddress.fromCode(unstuffedBytes[0]),
            receiver = DeviceAddress.fromCode(unstuffedBytes[1]),
            command = unstuffedBytes[2],
            data = unstuffedBytes[3]
        )
    }

    data class ModeChangedAnswer(
        val transceiver: DeviceAddress?,
        val receiver: DeviceAddress?,
        val command: Byte,
        val mode: NrfOperationMode
    )

    /**
     * Byte 3 is read as unsigned. If NrfOperationMode.fromByte finds no mode for it,
     * requireNotNull throws IllegalArgumentException, so an unknown mode fails the whole parse.
     */
    fun parseModeChangedAnswer(unstuffedBytes: ByteArray): ModeChangedAnswer {
        return ModeChangedAnswer(
            transceiver = DeviceAddress.fromCode(unstuffedBytes[0]),
            receiver = DeviceAddress.fromCode(unstuffedBytes[1]),
            command = unstuffedBytes[2],
            mode = requireNotNull(NrfOperationMode.fromByte(unstuffedBytes[3].toUByte()))
        )
    }
}
