/*
 * Reads and writes the comfort-function switch on the CAN controller through the Bluetooth
 * gateway, and decodes each raw reply into an OutputState. Both methods target the same device
 * address and parameter id, so a write and a later read act on the same setting for the unit
 * chosen by mac.
 */
package app.vehicle.param

import alarm.protocol.DeviceAddress
import alarm.protocol.OutputState
import alarm.protocol.ParameterId
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import io.reactivex.Single

/**
 * BLE implementation of [ComfortUseCases] via [BluetoothGateway].
 */
class BluetoothComfortFunctionRepository(
    private val gateway: BluetoothGateway
) : ComfortUseCases {

    override fun getComfortFunction(mac: String): Single<OutputState> =
        gateway.sendReadParameterCommand(
            address = mac,
            deviceAddress = DeviceAddress.CAN_CONTROLLER_STM,
            parameterId = ParameterId.COMFORT_FUNCTION
        ).map { response -> OutputState.fromResponse(response) }

    /**
     * The flag becomes a one-byte payload through OutputState.fromBoolean(enabled).value. The
     * reply is decoded the same way as a read, so the Single carries the state the device returns.
     */
    override fun setComfortFunction(mac: String, enabled: Boolean): Single<OutputState> =
        gateway.sendWriteParameterCommand(
            address = mac,
            deviceAddress = DeviceAddress.CAN_CONTROLLER_STM,
            parameterId = ParameterId.COMFORT_FUNCTION,
            data = byteArrayOf(OutputState.fromBoolean(enabled).value)
        ).map { response -> OutputState.fromResponse(response) }
}
