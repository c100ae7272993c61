/*
 * Implements RelayStateApi by reading and writing the keyless-access unlock indication parameter
 * at the CAN controller address through BluetoothGateway. It addresses the device by MAC alone and
 * needs no device-type lookup or command factory; replies from both directions are decoded into
 * OutputState by the unlock indication read or write mapper.
 */
package app.provider.bluetooth

import alarm.protocol.DeviceAddress
import alarm.protocol.OutputState
import alarm.protocol.ParameterId
import app.device.api.RelayStateApi
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import io.reactivex.Single

class Connection(private val gateway: BluetoothGateway) : RelayStateApi {

    override fun getRelayState(mac: String): Single<OutputState> {
        return gateway.sendReadParameterCommand(mac, DeviceAddress.CAN_CONTROLLER_STM, ParameterId.KEYLESS_ACCESS_UNLOCK_INDICATION).map(KeylessUnlockIndicationReadMapper)
    }

    override fun setRelayState(mac: String, enabled: Boolean): Single<OutputState> {
        val output =  OutputState.fromEnabled(enabled)
        // The parameter is written as a single byte
        return gateway.sendWriteParameterCommand(mac, DeviceAddress.CAN_CONTROLLER_STM, ParameterId.KEYLESS_ACCESS_UNLOCK_INDICATION, byteArrayOf(output.value)).map(KeylessUnlockIndicationWriteMapper)
    }

}
