/*
 * Implements OutputStateApi over the keyless external wire authorization management parameter at
 * the CAN controller address. setOutputState writes one byte taken from OutputState.fromEnabled,
 * getOutputState reads the parameter back, and each reply becomes an OutputState through the
 * external-wire-auth mappers; no device-type lookup is needed because the gateway is addressed by
 * MAC.
 */
package app.provider.bluetooth

import alarm.protocol.DeviceAddress
import alarm.protocol.OutputState
import alarm.protocol.ParameterId
import app.device.api.OutputStateApi
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import io.reactivex.Single

class Scanner(private val gateway: BluetoothGateway) : OutputStateApi {
    override fun setOutputState(
        mac: String,
        enabled: Boolean
    ): Single<OutputState> {
        return gateway.sendWriteParameterCommand(mac, DeviceAddress.CAN_CONTROLLER_STM, ParameterId.KEYLESS_EXTERNAL_WIRE_AUTHORIZATION_MANAGEMENT, byteArrayOf(OutputState.fromEnabled(enabled).value)).map(KeylessExternalWireAuthWriteMapper)
    }

    override fun getOutputState(mac: String): Single<OutputState> {
        return gateway.sendReadParameterCommand(mac, DeviceAddress.CAN_CONTROLLER_STM, ParameterId.KEYLESS_EXTERNAL_WIRE_AUTHORIZATION_MANAGEMENT).map(KeylessExternalWireAuthReadMapper)
    }

}
