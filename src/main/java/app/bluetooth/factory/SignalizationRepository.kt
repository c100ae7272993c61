/*
 * Writes and reads the SIGNALIZATION_LOGIC parameter on the CAN_CONTROLLER_STM address of the
 * device at mac. It calls the gateway's parameter commands directly, without a session lookup.
 */
package app.bluetooth.factory

import alarm.protocol.DeviceAddress
import alarm.protocol.OutputState
import alarm.protocol.ParameterId
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import io.reactivex.Single

class SignalizationRepository(
    private val gateway: BluetoothGateway,

    ) : SignalizationLogicUseCases {

    /**
     * The payload is a single byte holding the OutputState value for enabled, and the reply is
     * parsed back into OutputState.
     */
    override fun setMode(mac: String, enabled: Boolean): Single<OutputState> {
        return gateway.sendWriteParameterCommand(
            address = mac,
            deviceAddress = DeviceAddress.CAN_CONTROLLER_STM,
            parameterId = ParameterId.SIGNALIZATION_LOGIC,
            data = byteArrayOf(OutputState.fromBoolean(enabled).value),
        )
            .map { OutputState.parse(it) }
    }

    /**
     * Reads send no payload.
     */
    override fun getMode(mac: String): Single<OutputState> {
        return gateway.sendReadParameterCommand(
            address = mac,
            deviceAddress = DeviceAddress.CAN_CONTROLLER_STM,
            parameterId = ParameterId.SIGNALIZATION_LOGIC
        )
            .map { OutputState.parse(it) }
    }
}
