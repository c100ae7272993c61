/*
 * Sets and reads the ImmoBlockLogic value of the device at mac as the ADDITIONAL_OPTION parameter
 * on the CAN_CONTROLLER_STM address. It calls the gateway's parameter commands directly, with no
 * session lookup.
 */
package app.bluetooth.factory

import alarm.protocol.DeviceAddress
import alarm.protocol.OutputState
import alarm.protocol.ParameterId
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import io.reactivex.Single

class AdditionalOptionRepository(
    private val gateway: BluetoothGateway,

    ) : AdditionalOptionUseCases {

    /**
     * Sends one byte, the OutputState value for enabled, and returns the state parsed from the
     * device's reply.
     */
    override fun setImmoBlockLogic(mac : String, enabled: Boolean): Single<OutputState> {
        return gateway.sendWriteParameterCommand(
            address = mac,
            deviceAddress = DeviceAddress.CAN_CONTROLLER_STM,
            parameterId = ParameterId.ADDITIONAL_OPTION,
            data = byteArrayOf((OutputState.fromBoolean(enabled).value)),
        )
            .map { OutputState.parse(it) }
    }

    override fun getImmoBlockLogic(mac : String): Single<OutputState> {
        return gateway.sendReadParameterCommand(
            address = mac,
            deviceAddress = DeviceAddress.CAN_CONTROLLER_STM,
            parameterId = ParameterId.ADDITIONAL_OPTION
        )
            .map { OutputState.parse(it) }
    }
}
