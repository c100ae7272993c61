/*
 * Implements ImmoBlockService for device block and anti-car-jack settings. Most reads and writes
 * go straight to the injected use cases. Only the block-after-engine-stop setting is handled here:
 * it builds a raw param command for the device's type and sends it through the Bluetooth gateway.
 * Every method returns a Single that carries the state parsed from the reply, so callers see what
 * the device reported rather than the value they asked for.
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
import app.bluetooth.settings.SessionManager2
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import com.alrorio.author.connect.core.datalayer.bluetooth.DeviceParamCommandFactory
import errors.ErrorFactory
import io.reactivex.Single
import settings2.AntiRobberyState

/**
 * Реализация репозитория настроек устройств.
 */
class DeviceRepositoryImpl(
    private val immoAuthModeTypeUseCase: ImmoAuthModeTypeUseCase,
    private val antiCarJackUseCase: AntiCarJackUseCase,
    private val factoryImmoBlockUseCase: FactoryImmoBlockUseCase,
    private val engineBlockUseCase: EngineBlockUseCase,
    private val antiCarJackExitModeUseCase: AntiCarJackExitModeUseCase,
    private val gateway: BluetoothGateway,
    private val sessionManager: SessionManager2
) : ImmoBlockService {

    /**
     * A private command builder, used only by the two block-after-engine-stop methods.
     */
    private val commandFactory = DeviceParamCommandFactory()

    override fun setImmoAuthMode(deviceId: String, value: Boolean): Single<AntiCarJackExitMode> {
        // The boolean goes through OutputState because AntiCarJackExitMode is looked up from an
        // output state, not from a boolean.
        val logicState = OutputState.fromBoolean(value)
        // When no exit mode matches, the Single fails at once with an ErrorFactory error and no
        // command reaches the device.
        val mode = AntiCarJackExitMode.fromOutputState(logicState) ?: return Single.error(ErrorFactory())
        return antiCarJackExitModeUseCase.writeSystemMode(deviceId, mode)
    }

    override fun setFactoryImmoBlock(deviceId: String, value: Boolean): Single<OutputState> {
        return factoryImmoBlockUseCase.setMode(deviceId, value)
    }

    override fun setAntiCarJackMode(
        deviceId: String,
        mode: AntiRobberyState
    ): Single<AntiRobberyState> {
        return antiCarJackUseCase.setMode(deviceId, mode)
    }

    override fun getBlockAfterEngineStop(deviceId: String): Single<OutputState> {
        // The command layout depends on the device type, so the scanned device for this id is
        // looked up before building.
        val device = sessionManager.getScanDevice(deviceId)
        // With no value argument the builder produces the read form of the command.
        val data = commandFactory.buildActivateBlockAfterEngineStopLogicCommand(device.type)
        // The raw get reply is decoded into an OutputState before it is emitted.
        return gateway.sendGetParamCommand(data, deviceId)
            .map { result -> OutputState.fromResponse(result) }
    }

    override fun setEngineBlock(deviceId: String, value: Boolean): Single<OutputState> {
        return engineBlockUseCase.writeSystemState(deviceId, value)
    }

    override fun getFactoryImmoBlock(deviceId: String): Single<OutputState> {
        return factoryImmoBlockUseCase.getMode(deviceId)
    }

    override fun getImmoAuthModeType(deviceId: String): Single<BlockMode> {
        return immoAuthModeTypeUseCase.getImmoAuthMode(deviceId)
    }

    override fun setBlockAfterEngineStop(deviceId: String, value: Boolean): Single<OutputState> {
        val device = sessionManager.getScanDevice(deviceId)
        val outputState = OutputState.fromBoolean(value)
        // This is the same builder as the getter, but passing the state's raw bytes turns it into
        // a write command.
        val data = commandFactory.buildActivateBlockAfterEngineStopLogicCommand(device.type, outputState.toRawData())
        // The set reply is parsed too, so the emitted state is the one the device answered with.
        return gateway.sendSetParamCommand(data, deviceId)
            .map { result -> OutputState.fromResponse(result) }
    }

    override fun setImmoAuthModeType(deviceId: String, type: BlockMode): Single<BlockMode> {
        return immoAuthModeTypeUseCase.setImmoAuthMode(deviceId, type)
    }

    override fun getAntiCarJackExitMode(deviceId: String): Single<AntiCarJackExitMode> {
        return antiCarJackExitModeUseCase.readSystemMode(deviceId)
    }

    override fun getAntiCarJackMode(deviceId: String): Single<AntiRobberyState> {
        return antiCarJackUseCase.getMode(deviceId)
    }

    override fun getEngineBlock(deviceId: String): Single<OutputState> {
        return engineBlockUseCase.readSystemState(deviceId)
    }

}
