/*
 * Implements ImmoBlockService as a facade over the device's immobilizer and blocking settings.
 * Most calls are passed straight to the injected use cases, so their decoding rules live in those
 * use cases. Block-after-engine-stop is the only parameter handled here: its commands are built
 * and sent over MQTT directly, with the same get/set reply handling as the engine block
 * repository. setImmoAuthMode is the one delegating call that converts its input, turning the flag
 * into an exit mode before it is written.
 */
package app.device3

import alarm.protocol.AntiCarJackExitMode
import alarm.protocol.BlockMode
import alarm.protocol.OutputState
import app.bluetooth.factory.AntiCarJackExitModeUseCase
import app.bluetooth.factory.AntiCarJackUseCase
import app.bluetooth.factory.EngineBlockUseCase
import app.bluetooth.factory.FactoryImmoBlockUseCase
import app.bluetooth.factory.ImmoAuthModeTypeUseCase
import bluetooth.DeviceType
import com.alrorio.author.connect.core.IMqttProcessor
import com.alrorio.author.connect.core.commands.GsmGetSetParamReply
import com.alrorio.author.connect.core.datalayer.bluetooth.DeviceParamCommandFactory
import com.alrorio.author.connect.core.datalayer.bluetooth.GetSetParamCommand
import com.alrorio.author.connect.core.error.network.ServerException
import errors.ErrorFactory
import io.reactivex.Single
import io.reactivex.SingleEmitter
import settings2.AntiRobberyState

/**
 * Of the six collaborators, the MQTT processor serves only the block-after-engine-stop parameter,
 * and the five use cases serve every other setting.
 */
class ImmoBlockRepository(
    private val mqttProcessor: IMqttProcessor,
    private val immoAuthModeTypeUseCase: ImmoAuthModeTypeUseCase,
    private val antiCarJackUseCase: AntiCarJackUseCase,
    private val factoryImmoBlockUseCase: FactoryImmoBlockUseCase,
    private val engineBlockUseCase: EngineBlockUseCase,
    private val antiCarJackExitModeUseCase: AntiCarJackExitModeUseCase,
) : ImmoBlockService {
    private val commandFactory = DeviceParamCommandFactory()

    override fun getImmoAuthModeType(deviceId: String): Single<BlockMode> =
        immoAuthModeTypeUseCase.getImmoAuthMode(deviceId)

    override fun setImmoAuthModeType(deviceId: String, type: BlockMode): Single<BlockMode> =
        immoAuthModeTypeUseCase.setImmoAuthMode(deviceId, type)

    override fun getAntiCarJackMode(deviceId: String): Single<AntiRobberyState> =
        antiCarJackUseCase.getMode(deviceId)

    override fun getAntiCarJackExitMode(deviceId: String): Single<AntiCarJackExitMode> =
        antiCarJackExitModeUseCase.readSystemMode(deviceId)

    override fun getFactoryImmoBlock(deviceId: String): Single<OutputState> =
        factoryImmoBlockUseCase.getMode(deviceId)

    /**
     * The command is built here rather than delegated, and each subscription sends a new get
     * command whose reply is decoded as an OutputState.
     */
    override fun getBlockAfterEngineStop(deviceId: String): Single<OutputState> {
        val command = commandFactory.buildActivateBlockAfterEngineStopLogicCommand(DeviceType.IGLA_X)
        return Single.create { emitter ->
            subscribeGetParam(command, emitter)
        }
    }

    override fun getEngineBlock(deviceId: String): Single<OutputState> =
        engineBlockUseCase.readSystemState(deviceId)

    override fun setAntiCarJackMode(
        deviceId: String,
        mode: AntiRobberyState,
    ): Single<AntiRobberyState> =
        antiCarJackUseCase.setMode(deviceId, mode)

    /**
     * The flag is mapped through OutputState to an AntiCarJackExitMode. If fromOutputState finds
     * no mode for that state, the result is an ErrorFactory error and nothing is written;
     * otherwise the Single emits whatever writeSystemMode emits.
     */
    override fun setImmoAuthMode(
        deviceId: String,
        isEnabled: Boolean,
    ): Single<AntiCarJackExitMode> =
        OutputState.fromBoolean(isEnabled)
            .let(AntiCarJackExitMode::fromOutputState)
            ?.let { antiCarJackExitModeUseCase.writeSystemMode(deviceId, it) }
            ?: Single.error(ErrorFactory())

    override fun setFactoryImmoBlock(
        deviceId: String,
        isEnabled: Boolean,
    ): Single<OutputState> =
        factoryImmoBlockUseCase.setMode(deviceId, isEnabled)

    override fun setBlockAfterEngineStop(
        deviceId: String,
        isEnabled: Boolean,
    ): Single<OutputState> {
        // The set command carries the raw data of the OutputState built from the flag, and because
        // the reply is decoded, the emitted state is the device's answer.
        val command = commandFactory.buildActivateBlockAfterEngineStopLogicCommand(
            DeviceType.IGLA_X,
            OutputState.fromBoolean(isEnabled).toRawData(),
        )
        return Single.create { emitter ->
            subscribeSetParam(command, emitter)
        }
    }

    override fun setEngineBlock(
        deviceId: String,
        isEnabled: Boolean,
    ): Single<OutputState> =
        engineBlockUseCase.writeSystemState(deviceId, isEnabled)

    /**
     * Decoding errors go to tryOnError, which does nothing once the subscriber is gone; a null
     * reply turns restResult into a ServerException, emitted only while the emitter is still live.
     */
    private fun subscribeGetParam(
        command: GetSetParamCommand,
        emitter: SingleEmitter<OutputState>,
    ) {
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

    /**
     * Works like subscribeGetParam, but sends the command through sendSetParamCommand.
     */
    private fun subscribeSetParam(
        command: GetSetParamCommand,
        emitter: SingleEmitter<OutputState>,
    ) {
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
