/*
 * Reads and writes the start-stop system output of an IGLA_X device through the MQTT processor,
 * returning each result as a Single of OutputState. The public methods build their command when
 * they are called but send it only inside Single.create, once for each subscription. The send step
 * registers a callback with the processor. That callback hands the MqttResult to a reply handler,
 * which completes the emitter with a parsed state or with a ServerException. Get and set use
 * different processor methods but read their replies the same way.
 */
package app.ignition

import alarm.protocol.OutputState
import app.vehicle.usecases.StartStopSystemUseCases
import bluetooth.DeviceType
import com.alrorio.author.connect.core.IMqttProcessor
import com.alrorio.author.connect.core.MqttResult
import com.alrorio.author.connect.core.commands.GsmGetSetParamReply
import com.alrorio.author.connect.core.datalayer.bluetooth.DeviceParamCommandFactory
import com.alrorio.author.connect.core.datalayer.bluetooth.GetSetParamCommand
import com.alrorio.author.connect.core.error.network.ServerException
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter

class StartStopSystemCommandSender(private val mqttProcessor: IMqttProcessor) : StartStopSystemUseCases {

    private val commandFactory: DeviceParamCommandFactory = DeviceParamCommandFactory()


    private fun sendGetStartStopSystem(
        getParamCommand: GetSetParamCommand,
        emitter: SingleEmitter<OutputState>
    ) {
        mqttProcessor.sendGetParamCommand(getParamCommand) { result ->
            onGetStartStopSystemReply(
                emitter,
                result
            )
        }
    }

    /**
     * A non-null reply is a success, and its reply value becomes an OutputState through fromValue.
     * A null reply is a failure and is wrapped, together with restResult, in a ServerException.
     * That error is dropped if the subscriber has already disposed, so RxJava does not report it
     * as undeliverable.
     */
    private fun onGetStartStopSystemReply(emitter: SingleEmitter<OutputState>, result: MqttResult<GsmGetSetParamReply>) {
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

    private fun sendSetStartStopSystem(
        getParamCommand: GetSetParamCommand,
        emitter: SingleEmitter<OutputState>
    ) {
        mqttProcessor.sendSetParamCommand(getParamCommand) { result ->
            onSetStartStopSystemReply(
                emitter,
                result
            )
        }
    }

    /**
     * The Single returned by a set emits the state parsed from the reply, not the boolean that was
     * requested.
     */
    private fun onSetStartStopSystemReply(emitter: SingleEmitter<OutputState>, result: MqttResult<GsmGetSetParamReply>) {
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

    override fun startStopSystem(mac: String): Single<OutputState> {
        // Without raw data, the factory builds the read form of the command.
        val command = commandFactory.buildStartStopSystemCommand(DeviceType.IGLA_X)

        return Single.create { event ->
            sendGetStartStopSystem(command, event)
        }
    }

    override fun setStartStopSystem(mac: String, value: Boolean): Single<OutputState> {
        // true or false becomes an OutputState first and then raw data, using the same OutputState
        // type that replies are parsed into.
        val rawData = OutputState.fromBoolean(value).toRawData()
        val command = commandFactory.buildStartStopSystemCommand(DeviceType.IGLA_X, rawData)

        return Single.create { emitter ->
            sendSetStartStopSystem(command, emitter)
        }
    }
}
