/*
 * Lists the remote start algorithms, each with the one-byte code the device uses and a string
 * resource for its label, and decodes a device response into one of them.
 */
package remotestart

import alarm.protocol.FieldType
import alarm.protocol.Response2
import androidx.annotation.StringRes
import app.helpers.toHex
import app.settings2.UnsignedIntType
import app.vehicle.param.ErrorFactory
import com.alrorio.author.connect.R

enum class RemoteStartAlgorithm(
    val code: Byte,
    @StringRes val labelRes: Int
) {

    ANALOG_IGNITION_AND_STARTER(
        code = 0,
        labelRes = R.string.autostart_via_analog_ignition_and_starter
    ),
    BRAKE_AND_START_STOP_BUTTON(
        code = 1,
        labelRes = R.string.autostart_via_brake_and_start_stop_button
    );

    companion object {

        private fun findByCode(code: Byte): RemoteStartAlgorithm? {
            return values().firstOrNull { it.code == code }
        }

        /**
         * Accepts only a DATA_1_BYTE response whose payload length equals the byte count of UINT8.
         * For example, payload [01] gives BRAKE_AND_START_STOP_BUTTON. An unknown code throws with
         * the payload shown in hex, and any other type throws a mismatch naming that type, or
         * "none" when the type is missing.
         */
        fun fromResponse(response: Response2): RemoteStartAlgorithm {
            if (response.type == FieldType.DATA_1_BYTE
                && response.payload.size == UnsignedIntType.UINT8.bytes
            ) {
                return RemoteStartAlgorithm.findByCode(response.payload.first())
                    ?: throw ErrorFactory("Wrong data: [" + response.payload.toHex() + "]")
            }

            throw ErrorFactory.createMismatch("DATA_1_BYTE", response.type?.name ?: "none")
        }
    }
}
