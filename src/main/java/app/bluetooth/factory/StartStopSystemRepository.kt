/*
 * Reads and toggles the start-stop system setting through the gateway's generic get and set param
 * commands. Both calls first look up the session device by MAC, because the command is built from
 * that device's type. A write also attaches the enabled flag, encoded as OutputState raw data.
 * Responses map to OutputState.
 */
package app.bluetooth.factory

import alarm.protocol.OutputState
import app.bluetooth.settings.SessionManager2
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import com.alrorio.author.connect.core.datalayer.bluetooth.DeviceParamCommandFactory
import io.reactivex.Single

class StartStopSystemRepository(
    private val gateway: BluetoothGateway,
    private val sessionManager: SessionManager2
) : StartStopSystemUseCases {

    /**
     * Each repository instance holds one factory, and both methods reuse it.
     */
    private val paramCommandFactory = DeviceParamCommandFactory()

    override fun readStartStopSystem(mac: String): Single<OutputState> {
        val device = sessionManager.findDevice(mac)
        val command = paramCommandFactory.buildStartStopSystemCommand(device.type)

        return gateway
            .sendGetParamCommand(command, mac)
            .map(StartStopSystemReadMapper::invoke)
    }

    override fun writeStartStopSystem(mac: String, enabled: Boolean): Single<OutputState> {
        val device = sessionManager.findDevice(mac)

        // The Boolean passes through OutputState, the same type the read response is parsed into.
        val bytes = OutputState.fromEnabled(enabled).toRawData()
        val command = paramCommandFactory.buildStartStopSystemCommand(device.type, bytes)

        return gateway
            .sendSetParamCommand(command, mac)
            .map(StartStopSystemWriteMapper::invoke)
    }
}
