/*
 * Each method finds the session device for mac, builds the auth mode command for its type, sends
 * it through the gateway and parses the reply into BlockMode. Writes carry mode.toBytes() as
 * payload over the set call, while reads build the command without a payload and use the get call.
 */
package app.bluetooth.factory

import alarm.protocol.BlockMode
import app.bluetooth.settings.SessionManager2
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import com.alrorio.author.connect.core.datalayer.bluetooth.DeviceParamCommandFactory
import io.reactivex.Single

/**
 * Reads and writes the selterel authorization BlockMode with commands built for the device type
 * the session holds.
 */
class ImmoAuthModeRepository(
    private val gateway: BluetoothGateway,
    private val sessionManager: SessionManager2,

    ) : ImmoAuthModeTypeUseCase {

    private val commandFactory = DeviceParamCommandFactory()

    override fun setImmoAuthMode(
        mac: String,
        mode: BlockMode,
    ): Single<BlockMode> {
        val device = sessionManager.findDevice(mac)
        val command = commandFactory.buildImmoAuthModeCommand(device.type, mode.toBytes())

        // The result comes from the device's reply, not from the mode passed in.
        return gateway.sendSetParamCommand(command, mac)
            .map { BlockMode.parse(it) }
    }

    override fun getImmoAuthMode(
        mac: String,
    ): Single<BlockMode> {
        val device = sessionManager.findDevice(mac)
        val command = commandFactory.buildImmoAuthModeCommand(device.type)

        return gateway.sendGetParamCommand(command, mac)
            .map {
                BlockMode.parse(it)
            }
    }
}
