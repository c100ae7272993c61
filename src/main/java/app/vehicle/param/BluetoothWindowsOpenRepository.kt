/*
 * Reads and writes the windows-open switch on the CAN controller through the Bluetooth gateway,
 * and decodes each reply into an OutputState.
 */
package app.vehicle.param

import alarm.protocol.DeviceAddress
import alarm.protocol.OutputState
import alarm.protocol.ParameterId
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import io.reactivex.Single

/**
 * Both calls send to one device address and parameter id, so a read reflects the value last
 * written to that unit.
 */
class BluetoothWindowsOpenRepository(
    private val gateway: BluetoothGateway
) : WindowsOpenService {

    override fun getWindowsOpen(mac: String): Single<OutputState> =
        gateway.sendReadParameterCommand(
            address = mac,
            deviceAddress = DeviceAddress.CAN_CONTROLLER_STM,
            parameterId = ParameterId.WINDOWS_OPEN
        ).map { response -> OutputState.fromResponse(response) }

    /**
     * The flag is sent as the single byte from OutputState.fromBoolean. The result is decoded from
     * the device's reply.
     */
    override fun setWindowsOpen(mac: String, enabled: Boolean): Single<OutputState> =
        gateway.sendWriteParameterCommand(
            address = mac,
            deviceAddress = DeviceAddress.CAN_CONTROLLER_STM,
            parameterId = ParameterId.WINDOWS_OPEN,
            data = byteArrayOf(OutputState.fromBoolean(enabled).value)
        ).map { response -> OutputState.fromResponse(response) }
}
