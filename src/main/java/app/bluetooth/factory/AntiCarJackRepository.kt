/*
 * Sets and reads the anti car jack mode of the device at mac. Each method builds the command for
 * the device type that SessionManager2 holds, sends it through the gateway's set or get param
 * call, and parses the reply into AntiRobberyState.
 */
package app.bluetooth.factory

import app.bluetooth.settings.SessionManager2
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import com.alrorio.author.connect.core.datalayer.bluetooth.DeviceParamCommandFactory
import io.reactivex.Single
import settings2.AntiRobberyState

class AntiCarJackRepository(
    private val gateway: BluetoothGateway,
    private val sessionManager: SessionManager2,

    ) : AntiCarJackUseCase {


    private val commandFactory = DeviceParamCommandFactory()
    override fun setMode(mac: String, state: AntiRobberyState): Single<AntiRobberyState> {
        // The lookup runs when setMode is called, not on subscribe, so its failures are thrown
        // here rather than emitted by the Single.
        val device = sessionManager.findDevice(mac)
        val command = commandFactory.buildAntiCarJackModeCommand(device.type, state.toRawData())
        return gateway.sendSetParamCommand(command, mac)
            .map {
                AntiRobberyState.parse(it)
            }
    }

    override fun getMode(mac: String): Single<AntiRobberyState> {
        val device = sessionManager.findDevice(mac)
        val command = commandFactory.buildAntiCarJackModeCommand(device.type)
        return gateway.sendGetParamCommand(command, mac)
            .map {
                AntiRobberyState.parse(it)
            }
    }

}
