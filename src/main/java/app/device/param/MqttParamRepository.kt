/*
 * Reads and writes four autostart-related device parameters over MQTT and exposes each one as an
 * RxJava Single. Each public method builds a GetSetParamCommand from the shared
 * DeviceParamCommandFactory as soon as it is called. It then wraps the send in Single.create, so
 * the request goes out only when something subscribes, and again on every new subscription. The
 * command is passed to the get or set call of IMqttProcessor along with a callback. The matching
 * on...Reply handler turns a GsmGetSetParamReply into the typed value, or fails the Single with a
 * ServerException carrying the REST result when no reply came.
 */
package app.device.param

import alarm.protocol.OutputState
import alarm.protocol.StopMode
import alarm.protocol.StopModePayload
import alarm.protocol.TenthsValue
import bluetooth.DeviceType
import com.alrorio.author.connect.core.IMqttProcessor
import com.alrorio.author.connect.core.MqttResult
import com.alrorio.author.connect.core.Unsigned
import com.alrorio.author.connect.core.commands.GsmGetSetParamReply
import com.alrorio.author.connect.core.datalayer.bluetooth.DeviceParamCommandFactory
import com.alrorio.author.connect.core.datalayer.bluetooth.GetSetParamCommand
import com.alrorio.author.connect.core.error.network.ServerException
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class MqttParamRepository(
    private val mqttProcessor: IMqttProcessor
) : ParamRepository {

    /**
     * One factory instance serves every call; each method asks it for a fresh command, and every
     * command here is built for DeviceType.IGLA_X.
     */
    private val commandFactory = DeviceParamCommandFactory()


    override fun getAutostartEndingMode(deviceId: String): Single<StopMode> {
        // Without a data argument the factory builds the read form of the command; the set
        // counterpart passes encoded bytes instead.
        val fetchStopModeCommand = commandFactory.buildAutostartEndingModeSettingCommand(DeviceType.IGLA_X)

        // Nothing is sent until a subscriber arrives, and each new subscription sends the same
        // prebuilt command again.
        val fetchSingle = Single.create(SingleOnSubscribe<StopMode> { emitter ->
            fetchAutostartEndingMode(fetchStopModeCommand, emitter)
        })

        return fetchSingle
    }

    override fun setAutostartDuration(
        duration: Long,
        deviceId: String
    ): Single<Long> {

        // The duration is encoded through Unsigned before the command is built. The value the
        // Single later emits is decoded from the device reply, not echoed from this argument.
        val data = Unsigned.convertUnsignedIntToByteArray(duration)
        val command = commandFactory.buildAutostartDurationSettingCommand(DeviceType.IGLA_X, data)

        val singleSend = Single.create(SingleOnSubscribe<Long> { emitter ->
            sendAutostartDuration(command, emitter)
        })

        return singleSend
    }

    override fun setAutostartControlByKey(enabled: Boolean, deviceId: String): Single<OutputState> {
        // The flag becomes an OutputState first, and that state's raw bytes form the payload.
        val data = OutputState.fromBoolean(enabled).toRawData()
        val command = commandFactory.buildAutostartControlByKeySettingCommand(DeviceType.IGLA_X, data)

        val singleSend = Single.create(SingleOnSubscribe<OutputState> { emitter ->
            sendAutostartControlByKey(command, emitter)
        })

        return singleSend
    }

    override fun setEngineStartVoltage(
        voltage: Double,
        deviceId: String
    ): Single<Double> {
        // TenthsValue turns the Double into the raw payload bytes. The reply is decoded through
        // TenthsValue too, so the emitted voltage is whatever the device reports back.
        val data = TenthsValue(voltage).toRawData()
        val command = commandFactory.buildEngineStartVoltageSettingCommand(DeviceType.IGLA_X, data)

        val singleSend = Single.create(SingleOnSubscribe<Double> { emitter ->
            sendEngineStartVoltage(command, emitter)
        })

        return singleSend
    }

    override fun getEngineStartVoltage(
        deviceId: String
    ): Single<Double> {
        val command = commandFactory.buildEngineStartVoltageSettingCommand(DeviceType.IGLA_X)

        val fetchSingle = Single.create(SingleOnSubscribe<Double> { emitter ->
            fetchEngineStartVoltage(command, emitter)
        })

        return fetchSingle
    }

    override fun setAutostartEndingMode(mode: StopMode, deviceId: String): Single<StopMode> {
        // StopModePayload does the encoding here and the decoding in both ending-mode reply
        // handlers, so reads and writes use one format.
        val data = StopModePayload(mode).toRawData()
        val command = commandFactory.buildAutostartEndingModeSettingCommand(DeviceType.IGLA_X, data)

        val singleSend = Single.create(SingleOnSubscribe<StopMode> { emitter ->
            sendAutostartEndingMode(command, emitter)
        })

        return singleSend
    }

    override fun getAutostartControlByKey(deviceId: String): Single<OutputState> {
        val command = commandFactory.buildAutostartControlByKeySettingCommand(DeviceType.IGLA_X)
        val fetchSingle = Single.create(SingleOnSubscribe<OutputState> { emitter ->
            fetchAutostartControlByKey(command, emitter)
        })

        return fetchSingle
    }

    override fun getAutostartDuration(deviceId: String): Single<Long> {
        val command = commandFactory.buildAutostartDurationSettingCommand(DeviceType.IGLA_X)

        val fetchSingle = Single.create(SingleOnSubscribe<Long> { emitter ->
            fetchAutostartDuration(command, emitter)
        })

        return fetchSingle
    }






    private fun fetchAutostartDuration(
        command: GetSetParamCommand,
        emitter: SingleEmitter<Long>
    ) {
        // The callback runs whenever IMqttProcessor delivers a result; the emitter captured here
        // is the only link back to the subscriber.
        mqttProcessor.sendGetParamCommand(command) { result ->
            onFetchAutostartDurationReply(emitter, result)
        }
    }

    // Emits the parsed reply; without a reply, fails with the server result unless already disposed.
    private fun onFetchAutostartDurationReply(emitter: SingleEmitter<Long>, result: MqttResult<*>) {
        // The cast accepts only a GsmGetSetParamReply or null and throws for any other reply type.
        // Because onSuccess returns Unit, the let block is non-null whenever a reply exists, so
        // the error branch runs only when the reply is missing.
        if ((result.reply as GsmGetSetParamReply?)?.let { emitter.onSuccess(Unsigned.uintFromBytes(it.reply.payload)) } == null) {
            // RxJava routes an onError on a disposed emitter to the global error handler as
            // undeliverable, so this check keeps a cancelled request from surfacing there.
            // onSuccess needs no such check, because a disposed emitter ignores it.
            if (!emitter.isDisposed) {
                emitter.onError(ServerException(result.restResult))
            }
        }
    }

    private fun fetchAutostartEndingMode(
        command: GetSetParamCommand,
        emitter: SingleEmitter<StopMode>
    ) {

        mqttProcessor.sendGetParamCommand(command) { result ->
            onFetchAutostartEndingModeReply(emitter, result)
        }
    }

    private fun onFetchAutostartEndingModeReply(emitter: SingleEmitter<StopMode>, result: MqttResult<*>) {
        // The whole reply, not just its payload, goes to StopModePayload, unlike the duration
        // handlers, which pass reply.payload to Unsigned.
        if ((result.reply as GsmGetSetParamReply?)?.let { emitter.onSuccess(StopModePayload(it.reply).mode) } == null) {
            if (!emitter.isDisposed) {
                emitter.onError(ServerException(result.restResult))
            }
        }
    }

    private fun fetchEngineStartVoltage(
        command: GetSetParamCommand,
        emitter: SingleEmitter<Double>
    ) {
        mqttProcessor.sendGetParamCommand(command) { result ->
            onFetchEngineStartVoltageReply(emitter, result)
        }
    }

    private fun onFetchEngineStartVoltageReply(emitter: SingleEmitter<Double>, result: MqttResult<*>) {
        // Succeeds with the TenthsValue decoding when a reply exists; otherwise it fails with a
        // ServerException built from result.restResult.
        if ((result.reply as GsmGetSetParamReply?)?.let { emitter.onSuccess(TenthsValue(it.reply).value) } == null) {
            if (!emitter.isDisposed) {
                emitter.onError(ServerException(result.restResult))
            }
        }
    }

    private fun sendAutostartControlByKey(
        command: GetSetParamCommand,
        emitter: SingleEmitter<OutputState>
    ) {
        // Writes go through sendSetParamCommand, and the reply is parsed with the same decoder as
        // the matching read.
        mqttProcessor.sendSetParamCommand(command) { result ->
            onSendAutostartControlByKeyReply(emitter, result)
        }
    }

    private fun onSendAutostartControlByKeyReply(emitter: SingleEmitter<OutputState>, result: MqttResult<*>) {
        // OutputState.fromReply reads the state the device reports, so a subscriber sees the value
        // from the reply rather than the flag that was requested.
        if ((result.reply as GsmGetSetParamReply?)?.let { emitter.onSuccess(OutputState.fromReply(it.reply)) } == null) {
            if (!emitter.isDisposed) {
                emitter.onError(ServerException(result.restResult))
            }
        }
    }

    private fun sendAutostartDuration(
        command: GetSetParamCommand,
        emitter: SingleEmitter<Long>
    ) {
        mqttProcessor.sendSetParamCommand(command) { result ->
            onSendAutostartDurationReply(emitter, result)
        }
    }

    private fun onSendAutostartDurationReply(emitter: SingleEmitter<Long>, result: MqttResult<*>) {
        // Decoded exactly like the read path, so setAutostartDuration and getAutostartDuration
        // emit values in the same form.
        if ((result.reply as GsmGetSetParamReply?)?.let { emitter.onSuccess(Unsigned.uintFromBytes(it.reply.payload)) } == null) {
            if (!emitter.isDisposed) {
                emitter.onError(ServerException(result.restResult))
            }
        }
    }

    private fun sendAutostartEndingMode(
        command: GetSetParamCommand,
        emitter: SingleEmitter<StopMode>
    ) {
        mqttProcessor.sendSetParamCommand(command) { result ->
            onSendAutostartEndingModeReply(emitter, result)
        }
    }

    private fun onSendAutostartEndingModeReply(emitter: SingleEmitter<StopMode>, result: MqttResult<*>) {
        if ((result.reply as GsmGetSetParamReply?)?.let { emitter.onSuccess(StopModePayload(it.reply).mode) } == null) {
            if (!emitter.isDisposed) {
                emitter.onError(ServerException(result.restResult))
            }
        }
    }

    private fun sendEngineStartVoltage(
        command: GetSetParamCommand,
        emitter: SingleEmitter<Double>
    ) {
        mqttProcessor.sendSetParamCommand(command) { result ->
            onSendEngineStartVoltageReply(emitter, result)
        }
    }

    private fun onSendEngineStartVoltageReply(emitter: SingleEmitter<Double>, result: MqttResult<*>) {
        // Emits the voltage decoded from the reply via TenthsValue; a missing reply fails the
        // Single with the server result instead.
        if ((result.reply as GsmGetSetParamReply?)?.let { emitter.onSuccess(TenthsValue(it.reply).value) } == null) {
            if (!emitter.isDisposed) {
                emitter.onError(ServerException(result.restResult))
            }
        }
    }

    private fun fetchAutostartControlByKey(
        command: GetSetParamCommand,
        emitter: SingleEmitter<OutputState>
    ) {
        // Read counterpart of sendAutostartControlByKey, sending the payload-less command through
        // sendGetParamCommand.
        mqttProcessor.sendGetParamCommand(command) { result ->
            onFetchAutostartControlByKeyReply(emitter, result)
        }
    }

    private fun onFetchAutostartControlByKeyReply(
        emitter: SingleEmitter<OutputState>,
        result: MqttResult<*>
    ) {
        if ((result.reply as GsmGetSetParamReply?)?.let { emitter.onSuccess(OutputState.fromReply(it.reply)) } == null) {
            if (!emitter.isDisposed) {
                emitter.onError(ServerException(result.restResult))
            }
        }
    }

}
