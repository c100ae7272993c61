package app.provider.network

import app.device.api.SettingApi
import authmode.DeviceMode
import bluetooth.DeviceType
import com.alrorio.author.connect.core.IMqttProcessor
import com.alrorio.author.connect.core.MqttResult
import com.alrorio.author.connect.core.commands.GsmGetSetParamReply
import com.alrorio.author.connect.core.datalayer.bluetooth.DeviceParamCommandFactory
import com.alrorio.author.connect.core.datalayer.bluetooth.GetSetParamCommand
import com.alrorio.author.connect.core.error.network.ServerException
import jj.u_2
import jj.v_2

class MqttAuthModeDataSource(
    private val mqttProcessor: IMqttProcessor
) : SettingApi {

    private val commandFactory = DeviceParamCommandFactory()

    private fun sendGetParam(command: GetSetParamCommand, emitter: v_2<DeviceMode>) {
        mqttProcessor.sendGetParamCommand(command) {
            onGetParamResult(emitter, it)
        }
    }

    private fun onGetParamResult(emitter: v_2<DeviceMode>, result: MqttResult) {
        // A reply that is null or missing means failure; the error is raised only while the
        // emitter is not yet disposed.
        val alternateAuthModeReply = (result.reply as GsmGetSetParamReply?)

        if (alternateAuthModeReply != null) {
            emitter.onSuccess(DeviceMode.fromRawData(alternateAuthModeReply.reply))
        } else if (!emitter.b()) {
            emitter.onError(ServerException(result.restResult))
        }
    }

    private fun sendSetParam(command: GetSetParamCommand, emitter: v_2<DeviceMode>) {
        mqttProcessor.sendSetParamCommand(command) {
            onSetParamResult(emitter, it)
        }
    }

    /**
     * Same handling as the get path: the reply holds the mode as it stands after the write.
     */
    private fun onSetParamResult(emitter: v_2<DeviceMode>, result: MqttResult) {
        val alternateAuthModeReply = (result.reply as GsmGetSetParamReply?)

        if (alternateAuthModeReply != null) {
            emitter.onSuccess(DeviceMode.fromRawData(alternateAuthModeReply.reply))
        } else if (!emitter.b()) {
            emitter.onError(ServerException(result.restResult))
        }
    }

    override fun setSetting(mac: String, type: DeviceMode): u_2<DeviceMode> {
        // The MAC is not used here: the command always targets the IGLA_X device type, and only
        // the requested mode is encoded into it.
        val command = commandFactory.buildKeylessAuthModeCommand(DeviceType.IGLA_X, type.toRawData())

        return u_2.g {
            sendSetParam(command, it)
        }
    }

    override fun getSetting(mac: String): u_2<DeviceMode> {
        // Building the command without a value turns it into a read of the current keyless auth
        // mode.
        val command = commandFactory.buildKeylessAuthModeCommand(DeviceType.IGLA_X)

        return u_2.g {
            sendGetParam(command, it)
        }
    }
}
