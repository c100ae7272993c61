/*
 * Reads and writes the lock-by-speed output of an IGLA_X device over MQTT, returning each result
 * as an RxJava Single of OutputState. Each public method builds its GetSetParamCommand as soon as
 * it is called. The command is sent only inside Single.create, so nothing goes out until the
 * Single is subscribed, and each new subscription sends it again. The send step gives the MQTT
 * processor a callback, and that callback passes the result to a reply handler, which completes
 * the emitter with a parsed state or with an error.
 */
package app.ignition

import alarm.protocol.OutputState
import app.vehicle.usecases.LockBySpeedUseCases
import bluetooth.DeviceType
import com.alrorio.author.connect.core.IMqttProcessor
import com.alrorio.author.connect.core.MqttResult
import com.alrorio.author.connect.core.commands.GsmGetSetParamReply
import com.alrorio.author.connect.core.datalayer.bluetooth.DeviceParamCommandFactory
import com.alrorio.author.connect.core.datalayer.bluetooth.GetSetParamCommand
import com.alrorio.author.connect.core.error.network.ServerException
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter

class LockBySpeedCommandSender(private val mqttProcessor: IMqttProcessor) : LockBySpeedUseCases {

    private val commandFactory: DeviceParamCommandFactory = DeviceParamCommandFactory()


    private fun sendGetLockBySpeed(
        getParamCommand: GetSetParamCommand,
        emitter: SingleEmitter<OutputState>
    ) {
        mqttProcessor.sendGetParamCommand(getParamCommand) { result ->
            onGetLockBySpeedReply(
                emitter,
                result
            )
        }
    }

    /**
     * A non-null reply means success, and OutputState.fromValue turns its reply value into the
     * state. A null reply becomes a ServerException that carries result.restResult. That error is
     * skipped once the subscriber has disposed, so RxJava never receives it as an undeliverable
     * error.
     */
    private fun onGetLockBySpeedReply(emitter: SingleEmitter<OutputState>, result: MqttResult<GsmGetSetParamReply>) {
        val getStateReply = result.reply as GsmGetSetParamReply?
        if (getStateReply != null) {
            val outputState = OutputState.fromValue(getStateReply.reply)
            emitter.onSuccess(outputState)
        } else {
            if (!emitter.isDisposed) {
                emitter.onError(ServerException(result.restResult))
            }
        }
    }

    private fun sendSetLockBySpeed(
        getParamCommand: GetSetParamCommand,
        emitter: SingleEmitter<OutputState>
    ) {
        mqttProcessor.sendSetParamCommand(getParamCommand) { result ->
            onSetLockBySpeedReply(
                emitter,
                result
            )
        }
    }

    /**
     * This parses the reply exactly as the get handler does, so the Single emits the state read
     * from the reply to the write, not the value that was requested.
     */
    private fun onSetLockBySpeedReply(emitter: SingleEmitter<OutputState>, result: MqttResult<GsmGetSetParamReply>) {
        val getStateReply = result.reply as GsmGetSetParamReply?
        if (getStateReply != null) {
            val outputState = OutputState.fromValue(getStateReply.reply)
            emitter.onSuccess(outputState)
        } else {
            if (!emitter.isDisposed) {
                emitter.onError(ServerException(result.restResult))
            }
        }
    }

    override fun setLockBySpeed(mac: String, value: Boolean): Single<OutputState> {
        // The boolean goes through OutputState before it becomes raw data, so writes use the same
        // OutputState type that replies are parsed into.
        val rawData = OutputState.fromBoolean(value).toRawData()
        // Passing rawData builds the write form of the same lock-by-speed command that lockBySpeed
        // builds without it.
        val command = commandFactory.buildLockBySpeedCommand(DeviceType.IGLA_X, rawData)

        return Single.create { emitter ->
            sendSetLockBySpeed(command, emitter)
        }
    }

    override fun lockBySpeed(mac: String): Single<OutputState> {
        // With no raw data, the factory builds the read form of the command.
        val command = commandFactory.buildLockBySpeedCommand(DeviceType.IGLA_X)

        return Single.create { event ->
            sendGetLockBySpeed(command, event)
        }
    }
}
