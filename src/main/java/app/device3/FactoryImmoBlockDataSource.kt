/*
 * Wraps callback-based MQTT param commands for the factory selterel block in Rx Singles. Each
 * public method builds a command, then opens a Single.create whose body sends it and gives the
 * emitter to a reply handler. The handler turns a GsmGetSetParamReply into an OutputState, or
 * fails with a ServerException that carries the REST result. Sending happens only on subscription,
 * and once for each subscriber.
 */
package app.device3

import alarm.protocol.OutputState
import app.bluetooth.factory.FactoryImmoBlockUseCase
import bluetooth.DeviceType
import com.alrorio.author.connect.core.IMqttProcessor
import com.alrorio.author.connect.core.MqttResult
import com.alrorio.author.connect.core.commands.GsmGetSetParamReply
import com.alrorio.author.connect.core.datalayer.bluetooth.DeviceParamCommandFactory
import com.alrorio.author.connect.core.error.network.ServerException
import io.reactivex.Single
import io.reactivex.SingleEmitter

/**
 * Reads and writes the factory selterel block logic over MQTT; mac is ignored and the device
 * type is always IGLA_X.
 */
class FactoryImmoBlockDataSource(private val mqttProcessor: IMqttProcessor) : FactoryImmoBlockUseCase {

    /**
     * A private builder for the raw get and set param payloads.
     */
    private val commandFactory = DeviceParamCommandFactory()


    override fun getMode(mac: String): Single<OutputState> {
        val data = commandFactory.buildFactoryImmoBlockLogicCommand(DeviceType.IGLA_X)
        return Single.create<OutputState> { s ->
            mqttProcessor.sendGetParamCommand(data) { result ->
                onGetReply(s, result)
            }
        }
    }

    override fun setMode(mac: String, value: Boolean): Single<OutputState> {
        val mode = OutputState.fromBoolean(value)
        // The boolean becomes an OutputState and then raw bytes, and appending those bytes makes
        // this a write command.
        val data = commandFactory.buildFactoryImmoBlockLogicCommand(DeviceType.IGLA_X, mode.toRawData())
        return Single.create<OutputState> { s ->
            mqttProcessor.sendSetParamCommand(data) { result ->
                onSetReply(s, result)
            }
        }
    }

    private fun onGetReply(
        emitter: SingleEmitter<OutputState>,
        result: MqttResult<*>
    ) {
        // The cast is nullable. A null reply skips the let block and leaves success null, which
        // selects the error path below.
        val success = (result.reply as GsmGetSetParamReply?)?.let {
            val newValue = OutputState.fromResponse(it.reply)
            emitter.onSuccess(newValue)
        }

        // success is Unit only when a value was emitted. The isDisposed check keeps an error from
        // being raised after the subscriber has gone, when Rx would pass it to its global error
        // handler.
        if (success == null && !emitter.isDisposed) {
            emitter.onError(ServerException(result.restResult))
        }
    }

    private fun onSetReply(
        emitter: SingleEmitter<OutputState>,
        result: MqttResult<*>
    ) {
        // The set reply is decoded like the get reply, so the emitted state is the one the device
        // reports after the write.
        val success = (result.reply as GsmGetSetParamReply?)?.let {
            val newValue = OutputState.fromResponse(it.reply)
            emitter.onSuccess(newValue)
        }

        // A missing reply is reported with the REST result, so the cause reaches the caller.
        if (success == null && !emitter.isDisposed) {
            emitter.onError(ServerException(result.restResult))
        }
    }
}
