/*
 * Serves the same device parameters over MQTT, plus named Boolean flags that go straight to
 * DeviceSettingsApi. For roaming behaviour, beacon timeout and track timeout, a public method
 * builds a command for device type IGLA_X aimed at CAN_CONTROLLER_STM and wraps the sending in
 * Single.create, so nothing is sent until subscription. The matching send helper hands the command
 * to IMqttProcessor with a callback. That callback passes the MqttResult to a handle helper, which
 * either decodes the reply into the emitter or fails it with ServerException. Each subscription
 * sends its own request, reusing the command built by the method call.
 */
package app.di.device

import alarm.protocol.DeviceAddress
import alarm.protocol.OutputState
import alarm.protocol.ParameterId
import app.device.DeviceSettingsApi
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

class MqttDeviceParamSource(
    private val mqttProcessor: IMqttProcessor,
    private val deviceParameterUseCase: DeviceSettingsApi
) : DeviceParamSource {

    /**
     * Shared by all six device parameter methods to build their commands.
     */
    private val commandFactory = DeviceParamCommandFactory()

    /**
     * Flag parameters are addressed by name and passed unchanged to DeviceSettingsApi; unlike the
     * other operations they take no device id.
     */
    override fun setFlagParam(parameterName: String, value: Boolean): Single<Unit> {
        return deviceParameterUseCase.setParameter(parameterName, value)
    }

    override fun getFlagParam(parameterName: String): Single<Boolean> {
        return deviceParameterUseCase.getParameter(parameterName)
    }

    override fun getRoamingBehavior(deviceId: String): Single<OutputState> {
        // The device type is fixed at IGLA_X here, whereas the Bluetooth path looks it up from the
        // session's device.
        val command: GetSetParamCommand =
            commandFactory.buildCommonCommandForDevice(
                DeviceType.IGLA_X,
                DeviceAddress.CAN_CONTROLLER_STM,
                ParameterId.ROAMING_BEHV
            )
        // The lambda runs on each subscription, so subscribing twice sends the command twice; the
        // command itself is built once, when this method is called.
        return Single.create { single ->
            sendRoamingBehaviorGet(this, command, single)
        }
    }

    override fun setRoamingBehavior(value: Boolean, deviceId: String): Single<OutputState> {
        // The requested state becomes OutputState raw bytes as the payload, and the reply is
        // decoded back into an OutputState.
        val command: GetSetParamCommand =
            commandFactory.buildCommonCommandForDevice(
                DeviceType.IGLA_X,
                DeviceAddress.CAN_CONTROLLER_STM,
                ParameterId.ROAMING_BEHV,
                OutputState.fromBoolean(value).toRawData()
            )

        return Single.create { single ->
            sendRoamingBehaviorSet(this, command, single)
        }
    }

    override fun getBeaconTimeout(deviceId: String): Single<Int> {
        val command: GetSetParamCommand =
            commandFactory.buildCommonCommandForDevice(
                DeviceType.IGLA_X,
                DeviceAddress.CAN_CONTROLLER_STM,
                ParameterId.BEACON_TOUT
            )
        return Single.create { single ->
            sendBeaconTimeoutGet(this, command, single)
        }
    }

    override fun setBeaconTimeout(value: Int, deviceId: String): Single<Int> {
        // The timeout is encoded with convertUnsignedShortToByteArray, the same encoding the
        // Bluetooth path uses.
        val command: GetSetParamCommand =
            commandFactory.buildCommonCommandForDevice(
                DeviceType.IGLA_X,
                DeviceAddress.CAN_CONTROLLER_STM,
                ParameterId.BEACON_TOUT,
                Unsigned.convertUnsignedShortToByteArray(value)
            )
        return Single.create { single ->
            sendBeaconTimeoutSet(this, command, single)
        }
    }

    override fun getTrackTimeout(deviceId: String): Single<Int> {
        val command: GetSetParamCommand =
            commandFactory.buildCommonCommandForDevice(
                DeviceType.IGLA_X,
                DeviceAddress.CAN_CONTROLLER_STM,
                ParameterId.TRACK_TOUT
            )

        return Single.create { single ->
            sendTrackTimeoutGet(this, command, single)
        }
    }

    override fun setTrackTimeout(value: Int, deviceId: String): Single<Int> {
        val command: GetSetParamCommand =
            commandFactory.buildCommonCommandForDevice(
                DeviceType.IGLA_X,
                DeviceAddress.CAN_CONTROLLER_STM,
                ParameterId.TRACK_TOUT,
                Unsigned.convertUnsignedShortToByteArray(value)
            )

        return Single.create { single ->
            sendTrackTimeoutSet(this, command, single)
        }
    }

    /**
     * Each send helper pairs one IMqttProcessor call with the handler for its parameter: get
     * helpers use sendGetParamCommand, set helpers use sendSetParamCommand.
     */
    private fun sendRoamingBehaviorGet(
        source: MqttDeviceParamSource,
        command: GetSetParamCommand,
        single: SingleEmitter<OutputState>
    ) {
        // The emitter is completed only from inside this callback, so if the processor never calls
        // back, the Single never terminates.
        source.mqttProcessor.sendGetParamCommand(command) { response ->
            handleRoamingBehaviorGetReply(
                source,
                single,
                response
            )
        }
    }

    private fun sendRoamingBehaviorSet(
        source: MqttDeviceParamSource,
        command: GetSetParamCommand,
        single: SingleEmitter<OutputState>
    ) {
        source.mqttProcessor.sendSetParamCommand(command) { response ->
            handleRoamingBehaviorSetReply(
                source,
                single,
                response
            )
        }
    }

    private fun sendTrackTimeoutGet(
        source: MqttDeviceParamSource,
        command: GetSetParamCommand,
        single: SingleEmitter<Int>
    ) {
        source.mqttProcessor.sendGetParamCommand(command) { response ->
            handleTrackTimeoutGetReply(
                source,
                single,
                response
            )
        }
    }

    private fun sendTrackTimeoutSet(
        source: MqttDeviceParamSource,
        command: GetSetParamCommand,
        single: SingleEmitter<Int>
    ) {
        source.mqttProcessor.sendSetParamCommand(command) { response ->
            handleTrackTimeoutSetReply(
                source,
                single,
                response
            )
        }
    }

    private fun sendBeaconTimeoutGet(
        source: MqttDeviceParamSource,
        command: GetSetParamCommand,
        single: SingleEmitter<Int>
    ) {
        source.mqttProcessor.sendGetParamCommand(command) { response ->
            handleBeaconTimeoutGetReply(
                source,
                single,
                response
            )
        }
    }

    private fun sendBeaconTimeoutSet(
        source: MqttDeviceParamSource,
        command: GetSetParamCommand,
        single: SingleEmitter<Int>
    ) {
        source.mqttProcessor.sendSetParamCommand(command) { response ->
            handleBeaconTimeoutSetReply(
                source,
                single,
                response
            )
        }
    }

    /**
     * A non-null reply is decoded and emitted as success; a null reply becomes a ServerException
     * built from the result's restResult.
     */
    private fun handleRoamingBehaviorGetReply(
        source: MqttDeviceParamSource,
        single: SingleEmitter<OutputState>,
        response: MqttResult<GsmGetSetParamReply>
    ) {
        // let returns the Unit from onSuccess, so parsed is null exactly when the reply is null,
        // which is the case the check below tests.
        val parsed = (response.reply as GsmGetSetParamReply?)?.let {
            single.onSuccess(OutputState.fromResponse(it.reply))
        }
        // The disposal check skips onError after the subscriber has gone, since RxJava 2 would
        // otherwise route the error to RxJavaPlugins as undeliverable; onSuccess needs no such
        // check because a disposed emitter ignores it.
        if (parsed == null && !single.isDisposed()) {
            single.onError(ServerException(response.restResult))
        }
    }

    /**
     * Decodes the set reply exactly as the get reply, so the Single yields the state reported back
     * in the reply.
     */
    private fun handleRoamingBehaviorSetReply(
        source: MqttDeviceParamSource,
        single: SingleEmitter<OutputState>,
        response: MqttResult<GsmGetSetParamReply>
    ) {
        val parsed = (response.reply as GsmGetSetParamReply?)?.let {
            single.onSuccess(OutputState.fromResponse(it.reply))
        }
        if (parsed == null && !single.isDisposed()) {
            single.onError(ServerException(response.restResult))
        }
    }

    /**
     * Reads the track timeout as an unsigned short at offset 0 of the inner reply's payload,
     * matching the Bluetooth mapper.
     */
    private fun handleTrackTimeoutGetReply(
        source: MqttDeviceParamSource,
        single: SingleEmitter<Int>,
        response: MqttResult<GsmGetSetParamReply>
    ) {
        val parsed = (response.reply as GsmGetSetParamReply?)?.let {
            single.onSuccess(Unsigned.ushortFromBytes(it.reply.payload, 0))
        }
        if (parsed == null && !single.isDisposed()) {
            single.onError(ServerException(response.restResult))
        }
    }

    /**
     * Uses the same decoding as the track get handler, so the set call yields the timeout carried
     * in the reply.
     */
    private fun handleTrackTimeoutSetReply(
        source: MqttDeviceParamSource,
        single: SingleEmitter<Int>,
        response: MqttResult<GsmGetSetParamReply>
    ) {
        val parsed = (response.reply as GsmGetSetParamReply?)?.let {
            single.onSuccess(Unsigned.ushortFromBytes(it.reply.payload, 0))
        }
        if (parsed == null && !single.isDisposed()) {
            single.onError(ServerException(response.restResult))
        }
    }

    /**
     * Reads the beacon timeout as an unsigned integer from the whole inner payload and converts it
     * with toInt.
     */
    private fun handleBeaconTimeoutGetReply(
        source: MqttDeviceParamSource,
        single: SingleEmitter<Int>,
        response: MqttResult<GsmGetSetParamReply>
    ) {
        val parsed = (response.reply as GsmGetSetParamReply?)?.let {
            single.onSuccess(Unsigned.uintFromBytes(it.reply.payload).toInt())
        }
        if (parsed == null && !single.isDisposed()) {
            single.onError(ServerException(response.restResult))
        }
    }

    /**
     * Mirrors the beacon get handler, decoding the reply to the write in the same way.
     */
    private fun handleBeaconTimeoutSetReply(
        source: MqttDeviceParamSource,
        single: SingleEmitter<Int>,
        response: MqttResult<GsmGetSetParamReply>
    ) {
        val parsed = (response.reply as GsmGetSetParamReply?)?.let {
            single.onSuccess(Unsigned.uintFromBytes(it.reply.payload).toInt())
        }
        if (parsed == null && !single.isDisposed()) {
            single.onError(ServerException(response.restResult))
        }
    }
}
