/*
 * Turns MQTT get and set commands for the selterel authorization mode into Rx Singles. A public
 * method builds the payload and sends it inside Single.create. The reply callback either decodes a
 * GsmGetSetParamReply into a BlockMode and emits it, or fails with a ServerException built from
 * the REST result. Nothing is sent until the Single is subscribed.
 */
package app.device3

import alarm.protocol.BlockMode
import app.bluetooth.factory.ImmoAuthModeTypeUseCase
import bluetooth.DeviceType
import com.alrorio.author.connect.core.IMqttProcessor
import com.alrorio.author.connect.core.MqttResult
import com.alrorio.author.connect.core.commands.GsmGetSetParamReply
import com.alrorio.author.connect.core.datalayer.bluetooth.DeviceParamCommandFactory
import com.alrorio.author.connect.core.error.network.ServerException
import io.reactivex.Single
import io.reactivex.SingleEmitter

/**
 * Reads and writes the selterel authorization mode over MQTT; the mac argument is not used, and
 * commands are always built for IGLA_X.
 */
class ImmoAuthModeDataSource(private val mqttProcessor: IMqttProcessor) : ImmoAuthModeTypeUseCase {

    /**
     * A private builder that produces the raw authorization-mode payloads.
     */
    private val commandFactory = DeviceParamCommandFactory()

    override fun getImmoAuthMode(mac: String): Single<BlockMode> {
        val data = commandFactory.buildImmoAuthModeCommand(DeviceType.IGLA_X)
        return Single.create<BlockMode> { s ->
            mqttProcessor.sendGetParamCommand(data) { result ->
                onGetReply(s, result)
            }
        }
    }

    override fun setImmoAuthMode(mac: String, mode: BlockMode): Single<BlockMode> {
        // The mode's bytes are appended to the command, which makes it a set request instead of a
        // read.
        val data = commandFactory.buildImmoAuthModeCommand(DeviceType.IGLA_X, mode.toBytes())
        return Single.create<BlockMode> { s ->
            mqttProcessor.sendSetParamCommand(data) { result ->
                onSetReply(s, result)
            }
        }
    }

    private fun onGetReply(
        emitter: SingleEmitter<BlockMode>,
        result: MqttResult<*>
    ) {
        // A null reply never enters let, so success stays null and the error branch runs.
        val success = (result.reply as GsmGetSetParamReply?)?.let {
            val newValue = BlockMode.fromResponse(it.reply)
            emitter.onSuccess(newValue)
        }

        // An error is emitted only when no value was emitted and the subscriber is still attached.
        if (success == null && !emitter.isDisposed) {
            emitter.onError(ServerException(result.restResult))
        }
    }

    private fun onSetReply(
        emitter: SingleEmitter<BlockMode>,
        result: MqttResult<*>
    ) {
        // The set reply is decoded the same way, so the result reflects the device's answer, not
        // the requested mode.
        val success = (result.reply as GsmGetSetParamReply?)?.let {
            val newValue = BlockMode.fromResponse(it.reply)
            emitter.onSuccess(newValue)
        }

        // The ServerException carries the REST result from the MQTT result as the failure detail.
        if (success == null && !emitter.isDisposed) {
            emitter.onError(ServerException(result.restResult))
        }
    }
}
