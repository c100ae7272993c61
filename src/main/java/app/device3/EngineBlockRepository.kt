/*
 * Reads and switches the engine block output over MQTT, exposing each request as an RxJava Single.
 * A read sends a get command, and a write sends a set command that carries the encoded on/off
 * state. Both paths decode the reply with OutputState.fromResponse, so a write emits the state the
 * device reports back, not the state that was requested.
 */
package app.device3

import alarm.protocol.OutputState
import app.bluetooth.factory.EngineBlockUseCase
import bluetooth.DeviceType
import com.alrorio.author.connect.core.IMqttProcessor
import com.alrorio.author.connect.core.commands.GsmGetSetParamReply
import com.alrorio.author.connect.core.datalayer.bluetooth.DeviceParamCommandFactory
import com.alrorio.author.connect.core.datalayer.bluetooth.GetSetParamCommand
import com.alrorio.author.connect.core.error.network.ServerException
import io.reactivex.Single
import io.reactivex.SingleEmitter

class EngineBlockRepository(
    private val mqttProcessor: IMqttProcessor,
) : EngineBlockUseCase {
    private val commandFactory = DeviceParamCommandFactory()

    /**
     * Single.create runs its lambda for each subscriber, so every subscription sends a new get
     * command.
     */
    override fun readSystemState(mac: String): Single<OutputState> {
        val command = commandFactory.buildEngineBlockCommand(DeviceType.IGLA_X)
        return Single.create { emitter ->
            subscribeEngineBlockGet(command, emitter)
        }
    }

    override fun writeSystemState(
        mac: String,
        isEnabled: Boolean,
    ): Single<OutputState> {
        // The flag becomes an OutputState first, and that state's raw data is the value the set
        // command carries.
        val command = commandFactory.buildEngineBlockCommand(DeviceType.IGLA_X, OutputState.fromBoolean(isEnabled).toRawData())
        return Single.create { emitter ->
            subscribeEngineBlockSet(command, emitter)
        }
    }

    private fun subscribeEngineBlockGet(
        command: GetSetParamCommand,
        emitter: SingleEmitter<OutputState>,
    ) {
        // A decoding exception goes to tryOnError, which ignores it after disposal; a null reply
        // becomes a ServerException built from restResult and is emitted only while the subscriber
        // is still attached.
        mqttProcessor.sendGetParamCommand(command) { result ->
            (result.reply as GsmGetSetParamReply?)
                ?.let {
                    try {
                        emitter.onSuccess(OutputState.fromResponse(it.reply))
                    } catch (e: Throwable) {
                        emitter.tryOnError(e)
                    }
                } ?: run {
                if (!emitter.isDisposed) {
                    emitter.onError(ServerException(result.restResult))
                }
            }
        }
    }

    private fun subscribeEngineBlockSet(
        command: GetSetParamCommand,
        emitter: SingleEmitter<OutputState>,
    ) {
        // Handles the reply the same way as the get path, but sends the command through
        // sendSetParamCommand.
        mqttProcessor.sendSetParamCommand(command) { result ->
            (result.reply as GsmGetSetParamReply?)
                ?.let {
                    try {
                        emitter.onSuccess(OutputState.fromResponse(it.reply))
                    } catch (e: Throwable) {
                        emitter.tryOnError(e)
                    }
                } ?: run {
                if (!emitter.isDisposed) {
                    emitter.onError(ServerException(result.restResult))
                }
            }
        }
    }
}
