/*
 * Reads and writes the handsfree switch on the CAN controller through the Bluetooth gateway, and
 * decodes every reply with OutputState.fromResponse. The setter and the getter share one device
 * address and parameter id, so they act on the same setting for the unit chosen by mac.
 */
package app.vehicle.param

import alarm.protocol.DeviceAddress
import alarm.protocol.OutputState
import alarm.protocol.ParameterId
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import io.reactivex.Single

/**
 * BLE via [BluetoothGateway.sendWriteParameterCommand]/[BluetoothGateway.sendReadParameterCommand].
 */
class BluetoothHandsfreeRepository(
    private val gateway: BluetoothGateway
) : HandsfreeService {

    /**
     * The payload is the single byte that OutputState.fromBoolean gives for the flag. The Single
     * emits the decoded reply, not the requested value.
     */
    override fun setHandsfree(mac: String, enabled: Boolean): Single<OutputState> =
        gateway.sendWriteParameterCommand(
            address = mac,
            deviceAddress = DeviceAddress.CAN_CONTROLLER_STM,
            parameterId = ParameterId.HANDSFREE,
            data = byteArrayOf(OutputState.fromBoolean(enabled).value)
        ).map { response -> OutputState.fromResponse(response) }

    override fun getHandsfree(mac: String): Single<OutputState> =
        gateway.sendReadParameterCommand(
            address = mac,
            deviceAddress = DeviceAddress.CAN_CONTROLLER_STM,
            parameterId = ParameterId.HANDSFREE
        ).map { response -> OutputState.fromResponse(response) }
}
