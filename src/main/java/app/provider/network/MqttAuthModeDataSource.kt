/*
 * Implements SettingApi over MQTT for the keyless auth mode parameter of an IGLA_X device. Each
 * call builds a command with DeviceParamCommandFactory and sends it inside Single.create. The
 * callback then turns the MqttResult into a DeviceMode or a ServerException. The command is built
 * when the method is called, but nothing is sent until the Single is subscribed, and each
 * subscription sends it again.
 */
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
import io.reactivex.Single
import io.reactivex.SingleEmitter

class MqttAuthModeDataSource(
    private val mqttProcessor: IMqttProcessor
) : SettingApi {

    private val commandFactory = DeviceParamCommandFactory()

    private fun sendGetParam(command: GetSetParamCommand, emitter: SingleEmitter<DeviceMode>) {
        mqttProcessor.sendGetParamCommand(command) {
            onGetParamResult(emitter, it)
        }
    }

    /**
     * A non-null reply is decoded with DeviceMode.fromRawData. A null reply fails with
     * result.restResult wrapped in a ServerException, but only while the emitter is not disposed.
     * The nullable cast lets null through and expects any other reply to be a GsmGetSetParamReply.
     */
    private fun onGetParamResult(emitter: SingleEmitter<DeviceMode>, result: MqttResult<*>) {
        val alternateAuthModeReply = (result.reply as GsmGetSetParamReply?)

        if (alternateAuthModeReply != null) {
            emitter.onSuccess(DeviceMode.fromRawData(alternateAuthModeReply.reply))
        } else if (!emitter.isDisposed) {
            emitter.onError(ServerException(result.restResult))
        }
    }

    private fun sendSetParam(command: GetSetParamCommand, emitter: SingleEmitter<DeviceMode>) {
        mqttProcessor.sendSetParamCommand(command) {
            onSetParamResult(emitter, it)
        }
    }

    /**
     * Decoding matches the get path, so the Single emits the mode the device reports back rather
     * than the mode that was sent.
     */
    private fun onSetParamResult(emitter: SingleEmitter<DeviceMode>, result: MqttResult<*>) {
        val alternateAuthModeReply = (result.reply as GsmGetSetParamReply?)

        if (alternateAuthModeReply != null) {
            emitter.onSuccess(DeviceMode.fromRawData(alternateAuthModeReply.reply))
        } else if (!emitter.isDisposed) {
            emitter.onError(ServerException(result.restResult))
        }
    }

    override fun setSetting(mac: String, type: DeviceMode): Single<DeviceMode> {
        // The requested mode goes in as raw data, while getSetting builds the same command without
        // it.
        val command = commandFactory.buildKeylessAuthModeCommand(DeviceType.IGLA_X, type.toRawData())

        return Single.create {
            sendSetParam(command, it)
        }
    }

    override fun getSetting(mac: String): Single<DeviceMode> {
        val command = commandFactory.buildKeylessAuthModeCommand(DeviceType.IGLA_X)

        return Single.create {
            sendGetParam(command, it)
        }
    }
}
