/*
 * Carries one stop mode, either given directly or decoded from a single data byte. It encodes the
 * mode back to that byte.
 */
package alarm.protocol

import com.alrorio.author.connect.core.datalayer.bluetooth.RawDataRepresentable
import errors.ErrorFactory

class StopModePayload : RawDataRepresentable {
    val mode: StopMode

    constructor(mode: StopMode) {
        this.mode = mode
    }

    constructor(response: Response) {
        // Any other field type, or an empty payload, throws.
        if (response.type == FieldType.DATA_1_BYTE && response.payload.isNotEmpty()) {
            // An unknown code falls back to NA. For example, byte 9 reads as NA and is encoded
            // again as 0.
            this.mode = StopMode.entries
                .find { it.code == response.payload.first() }
                ?: StopMode.NA
        } else {
            throw ErrorFactory.create("TRIGGER", response.type?.name ?: "none")
        }
    }

    override fun toRawData() = byteArrayOf(mode.code)
}
