/*
 * Turns the siren info signals on or off and reads them back as the SIREN_INFO_SIGNALS parameter
 * on the CAN_CONTROLLER_STM address, going through the gateway with no session lookup.
 */
package app.bluetooth.factory

import alarm.protocol.DeviceAddress
import alarm.protocol.OutputState
import alarm.protocol.ParameterId
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import io.reactivex.Single

class SirenInfoRepository(
    private val gateway: BluetoothGateway,

    ) : SirenSignalsUseCases {

    /**
     * enabled is sent as one byte, the OutputState value, and the device's reply is parsed into
     * the returned state.
     */
    override fun setSirenInfo(mac: String, enabled: Boolean): Single<OutputState> {
        return gateway.sendWriteParameterCommand(
            address = mac,
            deviceAddress = DeviceAddress.CAN_CONTROLLER_STM,
            parameterId = ParameterId.SIREN_INFO_SIGNALS,
            data = byteArrayOf(OutputState.fromBoolean(enabled).value),
        ).map { OutputState.parse(it) }
    }

    override fun getSirenInfo(mac: String): Single<OutputState> {
        return gateway.sendReadParameterCommand(
            address = mac,
            deviceAddress = DeviceAddress.CAN_CONTROLLER_STM,
            parameterId = ParameterId.SIREN_INFO_SIGNALS
        ).map { OutputState.parse(it) }
    }
}
