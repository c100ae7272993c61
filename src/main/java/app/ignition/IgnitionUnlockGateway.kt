/*
 * Sends ignition-unlock parameter commands for an IGLA_X device through the MQTT processor and
 * wraps each callback in an RxJava 3 Single<OutputState>. unlockWithIgnition encodes an output
 * state derived from isInverted into the command. unlockDefaultIgnition builds the command without
 * that payload. In both, a GsmGetSetParamReply in the result is decoded into the OutputState the
 * device reports. A missing reply becomes a ServerException carrying result.restResult.
 */
package app.ignition

import alarm.protocol.OutputState
import bluetooth.DeviceType
import com.alrorio.author.connect.core.IMqttProcessor
import com.alrorio.author.connect.core.commands.GsmGetSetParamReply
import com.alrorio.author.connect.core.datalayer.bluetooth.DeviceParamCommandFactory
import com.alrorio.author.connect.core.error.network.ServerException
import io.reactivex.rxjava3.core.Single
import repository.IgnitionUnlockRepository

class IgnitionUnlockGateway(
    private val mqttProcessor: IMqttProcessor
) : IgnitionUnlockRepository {

    private val commandFactory = DeviceParamCommandFactory()

    override fun unlockWithIgnition(
        mac: String,
        isInverted: Boolean
    ): Single<OutputState> {
        // isInverted selects an OutputState, and that state's raw data becomes the command
        // payload.
        val state = OutputState.fromValue(isInverted)
        val raw = state.toRawData()
        val cmd = commandFactory.buildUnlockByIgnitionCommand(DeviceType.IGLA_X, raw)
        return Single.create { emitter ->
            mqttProcessor.sendGetParamCommand(cmd) { result ->
                (result.reply as GsmGetSetParamReply?)?.let { replyMsg ->
                    val outputState = OutputState.fromReply(replyMsg.reply)
                    emitter.onSuccess(outputState)
                } ?: run {
                    // The error is emitted only while the subscriber is still attached.
                    if (!emitter.isDisposed) emitter.onError(ServerException(result.restResult))
                }
            }
        }
    }

    override fun unlockDefaultIgnition(mac: String): Single<OutputState> {
        val cmd = commandFactory.buildUnlockByIgnitionCommand(DeviceType.IGLA_X)
        return Single.create { emitter ->
            mqttProcessor.sendGetParamCommand(cmd) { result ->
                (result.reply as GsmGetSetParamReply?)?.let { reply ->
                    val outputState = OutputState.fromReply(reply.reply)
                    emitter.onSuccess(outputState)
                } ?: run {
                    if (!emitter.isDisposed) emitter.onError(ServerException(result.restResult))
                }
            }
        }
    }
}
