/*
 * Reads and writes the engine block output of a Bluetooth device as an OutputState. Both methods
 * look up the device in the session, build an engine block command for its device type, send it
 * through the gateway and decode the reply with OutputState.fromResponse. The write path also
 * places the raw bytes of the requested on/off state in the command.
 */
package app.bluetooth.factory

import alarm.protocol.OutputState
import alarm.protocol.Response2
import app.bluetooth.settings.SessionManager2
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import com.alrorio.author.connect.core.datalayer.bluetooth.DeviceParamCommandFactory
import io.reactivex.Single

class EngineBlockRepository(
    private val gateway: BluetoothGateway,
    private val sessionManager: SessionManager2,
) : EngineBlockUseCase {

    private val commandFactory: DeviceParamCommandFactory = DeviceParamCommandFactory()

    override fun writeSystemState(mac: String, enabled: Boolean): Single<OutputState> {
        val device = sessionManager.findDevice(mac)
        // The Boolean is first turned into an OutputState, and that state's raw bytes become the
        // value carried by the command.
        val bytes = OutputState.fromBoolean(enabled).toRawData()

        val command = commandFactory.buildEngineBlockCommand(device.type, bytes)

        return gateway.sendGetParamCommand(command, mac)
            .map(EngineBlockSetMapper)
    }

    override fun readSystemState(mac: String): Single<OutputState> {
        val device = sessionManager.findDevice(mac)
        val command = commandFactory.buildEngineBlockCommand(device.type)

        return gateway.sendGetParamCommand(command, mac)
            .map(EngineBlockGetMapper)
    }

    /**
     * Both mappers decode identically; set and get replies simply use separate objects.
     */
    private object EngineBlockSetMapper : (Response2) -> OutputState {
        override fun invoke(response: Response2): OutputState {
            return OutputState.fromResponse(response)
        }
    }

    private object EngineBlockGetMapper : (Response2) -> OutputState {
        override fun invoke(response: Response2): OutputState {
            return OutputState.fromResponse(response)
        }
    }
}
