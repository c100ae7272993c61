/*
 * Implements AntiCarJackStateApi on the keyless invert analog lock output parameter at the CAN
 * controller address, reached by MAC through BluetoothGateway. Writes send the enabled flag as the
 * single value byte from OutputState.fromEnabled; both directions decode the reply into
 * OutputState with the invert-lock mappers.
 */
package app.provider.bluetooth

import alarm.protocol.DeviceAddress
import alarm.protocol.OutputState
import alarm.protocol.ParameterId
import app.device.api.AntiCarJackStateApi
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import io.reactivex.Single

class Reader(private val gateway: BluetoothGateway) : AntiCarJackStateApi {

    override fun setAntiCarJackState(mac: String, enabled: Boolean): Single<OutputState> {
        return gateway.sendWriteParameterCommand(mac, DeviceAddress.CAN_CONTROLLER_STM, ParameterId.KEYLESS_INVERT_ANALOG_LOCK_OUTPUT, byteArrayOf(OutputState.fromEnabled(enabled).value)).map(KeylessInvertLockWriteMapper)
    }

    override fun getAntiCarJackState(mac: String): Single<OutputState> {
        return gateway.sendReadParameterCommand(mac, DeviceAddress.CAN_CONTROLLER_STM, ParameterId.KEYLESS_INVERT_ANALOG_LOCK_OUTPUT).map(KeylessInvertLockReadMapper)
    }
}
