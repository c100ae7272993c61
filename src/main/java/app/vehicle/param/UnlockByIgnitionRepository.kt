/*
 * Reads and writes the unlock-by-ignition switch. Each call looks up the session device for the
 * mac, builds a command for its device type through the factory, and sends it through the gateway.
 * The reply is mapped to an OutputState. The device lookup and the command build run as soon as
 * the method is called, not on subscription, so any exception they throw reaches the caller
 * directly instead of arriving through onError.
 */
package app.vehicle.param

import alarm.protocol.OutputState
import app.bluetooth.settings.SessionManager2
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import com.alrorio.author.connect.core.datalayer.bluetooth.DeviceParamCommandFactory
import io.reactivex.Single

/**
 * Repository implementation for "Unlock by Ignition" parameter communication.
 * Uses [SessionManager2] to find the device type and [DeviceParamCommandFactory]
 * to build the correct command packets before delegating to [BluetoothGateway].
 */
class UnlockByIgnitionRepository(
    private val gateway: BluetoothGateway,
    private val sessionManager: SessionManager2
) : IgnitionUnlockRepository {

    /**
     * Each repository instance creates one factory, and both methods share it.
     */
    private val commandFactory = DeviceParamCommandFactory()

    override fun setUnlockByIgnition(mac: String, enabled: Boolean): Single<OutputState> {
        val device = sessionManager.findDevice(mac)
        val data = OutputState.fromBoolean(enabled).toRawData()
        // The set path adds the raw bytes from OutputState.toRawData to the device type.
        val command = commandFactory.buildUnlockByIgnitionCommand(device.type, data)
        return gateway.sendSetParamCommand(command, mac).map { response ->
            OutputState.fromResponse(response)
        }
    }

    override fun getUnlockByIgnition(mac: String): Single<OutputState> {
        val device = sessionManager.findDevice(mac)
        // The get path calls the same builder with only the device type and no data.
        val command = commandFactory.buildUnlockByIgnitionCommand(device.type)
        return gateway.sendGetParamCommand(command, mac).map { response ->
            OutputState.fromResponse(response)
        }
    }
}
