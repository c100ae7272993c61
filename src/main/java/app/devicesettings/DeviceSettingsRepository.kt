/*
 * Reads and writes alarm-unit settings by building get/set parameter commands for the CAN
 * controller of an IGLA_X device and sending them through the MQTT processor, with each exchange
 * returned as an RxJava Single. On/off settings go through fetchFlagParam and setFlagParam, which
 * encode and decode OutputState. Numeric settings use the GetSetParamCommand extensions, which
 * decode the reply payload as an unsigned integer. Each public method builds its command at once,
 * but the command is sent only on subscription, because Single.create runs its body for each
 * subscriber. Every callback follows the same rule: a non-null reply becomes a success, and
 * otherwise a ServerException carrying the REST result is emitted unless the subscriber has
 * already disposed.
 */
package app.devicesettings

import alarm.protocol.DeviceAddress
import alarm.protocol.OutputState
import alarm.protocol.ParameterId
import bluetooth.DeviceType
import com.alrorio.author.connect.core.IMqttProcessor
import com.alrorio.author.connect.core.MqttResult
import com.alrorio.author.connect.core.Unsigned
import com.alrorio.author.connect.core.commands.GsmGetSetParamReply
import com.alrorio.author.connect.core.datalayer.bluetooth.DeviceParamCommandFactory
import com.alrorio.author.connect.core.datalayer.bluetooth.GetSetParamCommand
import com.alrorio.author.connect.core.error.network.ServerException
import java.util.concurrent.TimeUnit
import io.reactivex.Single
import io.reactivex.SingleEmitter

class DeviceSettingsRepository(
    private val mqttProcessor: IMqttProcessor
) : DeviceSettings {

    /**
     * One factory is shared by every method, and each call builds a new command from it.
     */
    private val commandFactory = DeviceParamCommandFactory()

    override fun getArmDisarmControl(deviceId: String): Single<OutputState> =
        fetchFlagParam(ParameterId.ARM_DISARM_CTL, deviceId)

    override fun setSlOffTagDetect(value: Boolean, deviceId: String): Single<OutputState> =
        setFlagParam(ParameterId.SL_OFF_TAG_DETECT, value, deviceId)

    override fun getSignalizationLogic(deviceId: String): Single<OutputState> =
        fetchFlagParam(ParameterId.SIGNALIZATION_LOGIC, deviceId)

    override fun setSirenInfoSignals(value: Boolean, deviceId: String): Single<OutputState> =
        setFlagParam(ParameterId.SIREN_INFO_SIGNALS, value, deviceId)

    override fun getSlOffTagDetect(deviceId: String): Single<OutputState> =
        fetchFlagParam(ParameterId.SL_OFF_TAG_DETECT, deviceId)

    override fun setAutoRearm(value: Boolean, deviceId: String): Single<OutputState> =
        setFlagParam(ParameterId.AUTO_REARM, value, deviceId)

    override fun getSirenInfoSignals(deviceId: String): Single<OutputState> =
        fetchFlagParam(ParameterId.SIREN_INFO_SIGNALS, deviceId)

    override fun setSignalizationLogic(value: Boolean, deviceId: String): Single<OutputState> =
        setFlagParam(ParameterId.SIGNALIZATION_LOGIC, value, deviceId)

    override fun setGyroAlarmProcessing(value: Boolean, deviceId: String): Single<OutputState> =
        setFlagParam(ParameterId.GYRO_ALARM_PROCESSING, value, deviceId)

    override fun getSirenBeepTimeout(deviceId: String): Single<Int> {
        val cmd = commandFactory.buildCommonCommandForDevice(
            device = DeviceType.IGLA_X,
            destination = DeviceAddress.CAN_CONTROLLER_STM,
            parameter = ParameterId.SIREN_BEEP_TOUT
        )
        // Nothing is sent until subscription, and each new subscriber sends the get command again.
        return Single.create { cmd.fetchIntParam(it) }
    }

    override fun setSirenBeepTimeout(value: Int, deviceId: String): Single<Int> {
        val cmd = commandFactory.buildCommonCommandForDevice(
            device = DeviceType.IGLA_X,
            destination = DeviceAddress.CAN_CONTROLLER_STM,
            parameter = ParameterId.SIREN_BEEP_TOUT,
            data = Unsigned.convertUnsignedIntToByteArray(value.toLong())
        )
        return Single.create { cmd.sendIntSet(it) }
    }

    /**
     * The caller passes seconds, so 30 is sent as 30000. The Single resolves to the value the
     * device echoes back, converted to seconds again by sendTimeoutSet.
     */
    override fun setTagDetectTimeout(value: Int, deviceId: String): Single<Int> {
        // The device stores this timeout in milliseconds
        val cmd = commandFactory.buildCommonCommandForDevice(
            device = DeviceType.IGLA_X,
            destination = DeviceAddress.CAN_CONTROLLER_STM,
            parameter = ParameterId.SL_TAG_DTCT_TOUT,
            data = Unsigned.convertUnsignedIntToByteArray(
                TimeUnit.MILLISECONDS.convert(value.toLong(), TimeUnit.SECONDS)
            )
        )
        // The result comes from the reply payload, not from the value passed in.
        return Single.create { cmd.sendTimeoutSet(it) }
    }

    override fun setArmDisarmControl(value: Boolean, deviceId: String): Single<OutputState> =
        setFlagParam(ParameterId.ARM_DISARM_CTL, value, deviceId)

    override fun getGyroAlarmProcessing(deviceId: String): Single<OutputState> =
        fetchFlagParam(ParameterId.GYRO_ALARM_PROCESSING, deviceId)

    override fun getAutoRearm(deviceId: String): Single<OutputState> =
        fetchFlagParam(ParameterId.AUTO_REARM, deviceId)

    override fun getTagDetectTimeout(deviceId: String): Single<Int> {
        val cmd = commandFactory.buildCommonCommandForDevice(
            device = DeviceType.IGLA_X,
            destination = DeviceAddress.CAN_CONTROLLER_STM,
            parameter = ParameterId.SL_TAG_DTCT_TOUT
        )
        // The stored milliseconds are turned back into seconds, and TimeUnit truncates, so a
        // stored 2500 reads as 2.
        return Single.create { cmd.fetchTimeoutSeconds(it) }
    }

    /**
     * Get commands carry no data. The reply is decoded by OutputState.fromReply, not by reading
     * the payload as a number.
     */
    private fun fetchFlagParam(
        parameterId: ParameterId,
        deviceId: String
    ): Single<OutputState> {
        val cmd = commandFactory.buildCommonCommandForDevice(
            device = DeviceType.IGLA_X,
            destination = DeviceAddress.CAN_CONTROLLER_STM,
            parameter = parameterId
        )
        return Single.create { emitter ->
            mqttProcessor.sendGetParamCommand(cmd) { brokerResponse: MqttResult<GsmGetSetParamReply> ->
                val reply = brokerResponse.reply as GsmGetSetParamReply?
                if (reply != null) {
                    // The whole reply object goes to OutputState.fromReply, which does its own
                    // decoding.
                    emitter.onSuccess(OutputState.fromReply(reply.reply))
                } else if (!emitter.isDisposed) {
                    // A null reply is treated as a server failure, and the broker's REST result
                    // becomes the error body. The isDisposed check keeps an error from reaching a
                    // subscriber that has already cancelled.
                    emitter.onError(ServerException(errorBody = brokerResponse.restResult))
                }
            }
        }
    }

    /**
     * This is the integer form of the get path, used for plain counts such as the siren beep
     * timeout. The reply payload is read as an unsigned integer and narrowed to Int.
     */
    private fun GetSetParamCommand.fetchIntParam(emitter: SingleEmitter<Int>) {
        mqttProcessor.sendGetParamCommand(this) { brokerResponse: MqttResult<GsmGetSetParamReply> ->
            val reply = brokerResponse.reply as GsmGetSetParamReply?
            if (reply != null) {
                emitter.onSuccess(Unsigned.uintFromBytes(reply.reply.payload).toInt())
            } else if (!emitter.isDisposed) {
                emitter.onError(ServerException(errorBody = brokerResponse.restResult))
            }
        }
    }

    /**
     * The same as fetchIntParam, except that the payload is treated as milliseconds and reported
     * in whole seconds.
     */
    private fun GetSetParamCommand.fetchTimeoutSeconds(emitter: SingleEmitter<Int>) {
        mqttProcessor.sendGetParamCommand(this) { brokerResponse: MqttResult<GsmGetSetParamReply> ->
            val reply = brokerResponse.reply as GsmGetSetParamReply?
            if (reply != null) {
                val value = Unsigned.uintFromBytes(reply.reply.payload).toInt()
                emitter.onSuccess(TimeUnit.SECONDS.convert(value.toLong(), TimeUnit.MILLISECONDS).toInt())
            } else if (!emitter.isDisposed) {
                emitter.onError(ServerException(errorBody = brokerResponse.restResult))
            }
        }
    }

    /**
     * The Boolean is encoded through OutputState.fromBoolean(...).toRawData(). The Single yields
     * the state parsed from the reply, so it reflects what the device reports rather than the
     * requested value.
     */
    private fun setFlagParam(
        parameterId: ParameterId,
        value: Boolean,
        deviceId: String
    ): Single<OutputState> {
        val cmd = commandFactory.buildCommonCommandForDevice(
            device = DeviceType.IGLA_X,
            destination = DeviceAddress.CAN_CONTROLLER_STM,
            parameter = parameterId,
            data = OutputState.fromBoolean(value).toRawData()
        )
        return Single.create { emitter ->
            mqttProcessor.sendSetParamCommand(cmd) { brokerResponse: MqttResult<GsmGetSetParamReply> ->
                val reply = brokerResponse.reply as GsmGetSetParamReply?
                if (reply != null) {
                    // A successful reply is decoded the same way as in fetchFlagParam, so get and
                    // set return comparable states.
                    emitter.onSuccess(OutputState.fromReply(reply.reply))
                } else if (!emitter.isDisposed) {
                    emitter.onError(ServerException(errorBody = brokerResponse.restResult))
                }
            }
        }
    }

    /**
     * This is the set counterpart of fetchIntParam: it sends the prepared data and resolves to the
     * integer decoded from the reply payload.
     */
    private fun GetSetParamCommand.sendIntSet(emitter: SingleEmitter<Int>) {
        mqttProcessor.sendSetParamCommand(this) { brokerResponse: MqttResult<GsmGetSetParamReply> ->
            val reply = brokerResponse.reply as GsmGetSetParamReply?
            if (reply != null) {
                emitter.onSuccess(Unsigned.uintFromBytes(reply.reply.payload).toInt())
            } else if (!emitter.isDisposed) {
                emitter.onError(ServerException(errorBody = brokerResponse.restResult))
            }
        }
    }

    /**
     * It matches fetchTimeoutSeconds on the reply side, so a set of 30 seconds whose reply echoes
     * 30000 yields 30.
     */
    private fun GetSetParamCommand.sendTimeoutSet(emitter: SingleEmitter<Int>) {
        mqttProcessor.sendSetParamCommand(this) { brokerResponse: MqttResult<GsmGetSetParamReply> ->
            val reply = brokerResponse.reply as GsmGetSetParamReply?
            if (reply != null) {
                val value = Unsigned.uintFromBytes(reply.reply.payload).toInt()
                emitter.onSuccess(TimeUnit.SECONDS.convert(value.toLong(), TimeUnit.MILLISECONDS).toInt())
            } else if (!emitter.isDisposed) {
                emitter.onError(ServerException(errorBody = brokerResponse.restResult))
            }
        }
    }
}
