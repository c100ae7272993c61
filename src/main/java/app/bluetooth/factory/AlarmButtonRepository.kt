/*
 * Reads and writes the alarm button parameter of the device that the session manager finds for a
 * MAC. It builds commands for that device's type, sends them through the gateway and decodes each
 * reply with a fresh ButtonSetCodec.
 */
package app.bluetooth.factory

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import com.alrorio.author.connect.core.datalayer.bluetooth.DeviceParamCommandFactory
import io.reactivex.Single
import alarm.protocol.ButtonSet
import alarm.protocol.ButtonSetCodec
import app.bluetooth.settings.SessionManager2

class AlarmButtonRepository(
    private val gateway: BluetoothGateway,
    private val sessionManager: SessionManager2
) : AlarmButtonUseCase {

    private val commandFactory = DeviceParamCommandFactory()

    override fun getDeviceInfo(mac: String): Single<ButtonSet> {
        // The command is built without a payload and sent as a get request, so the reply carries
        // the device's current ButtonSet.
        return sessionManager.findDevice(mac)
            .let { commandFactory.buildAlarmButtonCommand(it.type) }
            .let { gateway.sendGetParamCommand(it, mac) }
            .map { ButtonSetCodec().decode(it) }
    }

    override fun getDeviceStatus(mac: String): Single<Unit> {
        val device = sessionManager.findDevice(mac)
        val codec = ButtonSetCodec()
        val state = ButtonSet.Unset
        // Writes the encoded Unset value. If the reply decodes to anything else, the map throws,
        // so the Single fails with IllegalStateException instead of emitting Unit.
        return commandFactory.buildAlarmButtonCommand(device.type, codec.encode(state))
            .let { gateway.sendSetParamCommand(it, mac) }
            .map { if (codec.decode(it) != state) throw IllegalStateException() }
    }
}
