/*
 * Implements AntiCarJackUseCase over an IMqttProcessor. Each operation builds a device parameter
 * command, wraps the sending of it in a Single, and turns the MQTT callback into success or error
 * through onReply. getMode sends a get-parameter command and setMode sends a set-parameter command
 * that carries the encoded mode. Both read the resulting state from the device reply instead of
 * echoing the request.
 */
package app.device3

import app.bluetooth.factory.AntiCarJackUseCase
import bluetooth.DeviceType
import com.alrorio.author.connect.core.IMqttProcessor
import com.alrorio.author.connect.core.MqttResult
import com.alrorio.author.connect.core.commands.GsmGetSetParamReply
import com.alrorio.author.connect.core.datalayer.bluetooth.DeviceParamCommandFactory
import com.alrorio.author.connect.core.error.network.ServerException
import io.reactivex.Single
import io.reactivex.SingleEmitter
import settings2.AntiRobberyState

/**
 * Reads and writes the anti-car-jack (anti-hijack) mode over MQTT, for the immobiliser settings
 * (EtaProcessorFactory builds it); mac is ignored and the device type is always IGLA_X.
 */
class ImmoAuthMode(private val mqttProcessor: IMqttProcessor) : AntiCarJackUseCase {

    /**
     * One command factory per instance, used by both operations.
     */
    private val commandFactory = DeviceParamCommandFactory()

    override fun getMode(mac: String): Single<AntiRobberyState> {
        // The command is built when getMode is called, not on subscribe, so every subscription
        // sends this same command object.
        val command = commandFactory.buildAntiCarJackModeCommand(DeviceType.IGLA_X)
        // The command is sent only when the Single is subscribed, once per subscriber.
        return Single.create<AntiRobberyState> { emitter ->
            mqttProcessor.sendGetParamCommand(command) { result -> onReply(emitter, result) }
        }
    }

    override fun setMode(mac: String, mode: AntiRobberyState): Single<AntiRobberyState> {
        // toRawData encodes the requested state into the command payload.
        val command = commandFactory.buildAntiCarJackModeCommand(DeviceType.IGLA_X, mode.toRawData())
        return Single.create<AntiRobberyState> { emitter ->
            mqttProcessor.sendSetParamCommand(command) { result -> onReply(emitter, result) }
        }
    }

    /**
     * The mode comes from the reply, so a write yields what the device accepted. Without a reply
     * the server result is reported, unless the subscriber has gone.
     */
    private fun onReply(emitter: SingleEmitter<AntiRobberyState>, result: MqttResult<*>) {
        val reply = result.reply as GsmGetSetParamReply?
        if (reply != null) {
            // fromResponse turns the raw value in the reply into an AntiRobberyState.
            emitter.onSuccess(AntiRobberyState.fromResponse(reply.reply))
        } else if (!emitter.isDisposed) {
            emitter.onError(ServerException(result.restResult))
        }
    }
}
