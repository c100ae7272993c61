/*
 * Reads and writes the lock-by-speed switch. Each call looks up the session device for the mac,
 * builds a command for that device's type through the factory, and sends it with the gateway's set
 * or get call. The reply is then mapped to an OutputState. The lookup and the command build run as
 * soon as the method is called, before anyone subscribes, so any exception they throw reaches the
 * caller directly and is not emitted as onError.
 */
package app.vehicle.param

import alarm.protocol.OutputState
import app.bluetooth.settings.SessionManager2
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import com.alrorio.author.connect.core.datalayer.bluetooth.DeviceParamCommandFactory
import io.reactivex.Single

/**
 * Repository implementation for "Lock by Speed" parameter communication.
 * Uses [SessionManager2] to find the device type and [DeviceParamCommandFactory]
 * to build the correct command packets before delegating to [BluetoothGateway].
 */
class LockBySpeedRepository(
    private val gateway: BluetoothGateway,
    private val sessionManager: SessionManager2
) : LockBySpeedService {

    /**
     * Each repository instance has its own factory, and both methods use it.
     */
    private val commandFactory = DeviceParamCommandFactory()

    override fun setLockBySpeed(mac: String, enabled: Boolean): Single<OutputState> {
        val device = sessionManager.findDevice(mac)
        val data = OutputState.fromBoolean(enabled).toRawData()
        // The set path passes the raw data from OutputState.toRawData along with the device type.
        val command = commandFactory.buildLockBySpeedCommand(device.type, data)
        return gateway.sendSetParamCommand(command, mac).map { response ->
            OutputState.fromResponse(response)
        }
    }

    override fun getLockBySpeed(mac: String): Single<OutputState> {
        val device = sessionManager.findDevice(mac)
        // The get path calls the same builder with the device type only and no data.
        val command = commandFactory.buildLockBySpeedCommand(device.type)
        return gateway.sendGetParamCommand(command, mac).map { response ->
            OutputState.fromResponse(response)
        }
    }
}
