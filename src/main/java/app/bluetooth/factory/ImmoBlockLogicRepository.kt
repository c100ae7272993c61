/*
 * Each call finds the session device for mac and builds the factory block logic command for its
 * type with one shared DeviceParamCommandFactory. It sends the command over the gateway's get or
 * set param call, and both calls parse the reply with OutputState.parse.
 */
package app.bluetooth.factory

import alarm.protocol.OutputState
import app.bluetooth.settings.SessionManager2
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import com.alrorio.author.connect.core.datalayer.bluetooth.DeviceParamCommandFactory
import io.reactivex.Single

/**
 * Reads and writes the factory selterel block logic, building each command for the device type
 * the session holds for this mac.
 */
class ImmoBlockLogicRepository(
    private val gateway: BluetoothGateway,
    private val sessionManager: SessionManager2,

    ) : FactoryImmoBlockUseCase {


    private val commandFactory = DeviceParamCommandFactory()
    override fun getMode(mac: String): Single<OutputState> {
        // The lookup and the command build run eagerly, so their exceptions are thrown by the call
        // itself, not by the Single.
        val device = sessionManager.findDevice(mac)
        val command = commandFactory.buildFactoryImmoBlockLogicCommand(device.type)
        return gateway.sendGetParamCommand(command, mac)
            .map {
                OutputState.parse(it)
            }
    }

    override fun setMode(mac: String, enabled: Boolean): Single<OutputState> {
        val device = sessionManager.findDevice(mac)
        // enabled is mapped to an OutputState whose raw data is passed to the command factory as
        // payload.
        val byte = OutputState.fromBoolean(enabled).toRawData()
        val command = commandFactory.buildFactoryImmoBlockLogicCommand(device.type, byte)
        return gateway.sendSetParamCommand(command, mac)
            .map {
                OutputState.parse(it)
            }
    }
}
