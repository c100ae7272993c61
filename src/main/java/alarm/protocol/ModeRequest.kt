/*
 * Wraps either a stop mode or a trigger state as one request body. It builds that body from a
 * response according to the field type and encodes it back to bytes for sending.
 */
package alarm.protocol

import com.alrorio.author.connect.core.datalayer.bluetooth.RawDataRepresentable
import errors.ErrorFactory

class ModeRequest(
    val type: RequestBody
) : RawDataRepresentable {

    sealed class RequestBody {
        data class Mode(val mode: StopMode) : RequestBody()

        data class Trigger(val state: OutputState) : RequestBody()
    }

    constructor(mode: StopMode) : this(type = RequestBody.Mode(mode = mode))

    constructor(state: OutputState) : this(type = RequestBody.Trigger(state = state))

    /**
     * True or false is turned into a trigger state by OutputState.fromBoolean.
     */
    constructor(enabled: Boolean) : this(type = RequestBody.Trigger(state = OutputState.fromBoolean(value = enabled)))

    companion object {
        // TRIGGER responses are decoded by OutputState, and DATA_1_BYTE responses by
        // StopModePayload, where unknown codes become StopMode.NA. Any other field type throws,
        // and a missing type is reported as "none".
        fun fromResponse(response: Response): ModeRequest {
            return when (response.type) {
                FieldType.TRIGGER -> {
                    val state = OutputState.fromPayload(response.payload)
                    ModeRequest(state = state)
                }

                FieldType.DATA_1_BYTE -> {
                    val data = StopModePayload(response)
                    ModeRequest(mode = data.mode)
                }

                else -> {
                    throw ErrorFactory.create(
                        "TRIGGER",
                        response.type?.name ?: "none"
                    )
                }
            }
        }
    }

    override fun toRawData(): ByteArray {
        // A mode encodes as its single code byte, while a trigger hands its encoding to the state.
        return when (type) {
            is RequestBody.Mode -> {
                byteArrayOf(type.mode.code)
            }

            is RequestBody.Trigger -> {
                type.state.toRawData()
            }
        }
    }
}
