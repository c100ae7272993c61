/*
 * Reads and writes the anti car jack exit mode of a Bluetooth device through get and set parameter
 * commands. The device can report the parameter either as a TRIGGER (an on/off output state) or as
 * a one-byte value. parseMode decodes both forms and stores the reported type in cachedType, and
 * any other type fails with ErrorFactory. A write needs that type first: getType takes it from the
 * cache, or sends a get command when nothing is cached. sendSetCommand then encodes the mode for
 * that type and decodes the device's reply with parseMode.
 */
package app.bluetooth.factory

import alarm.protocol.AntiCarJackExitMode
import alarm.protocol.FieldType
import alarm.protocol.OutputState
import alarm.protocol.Response2
import app.bluetooth.settings.SessionManager2
import app.vehicle.param.ErrorFactory
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import com.alrorio.author.connect.core.datalayer.bluetooth.DeviceParamCommandFactory
import io.reactivex.Single

class AntiCarJackModeRepository(
    private val gateway: BluetoothGateway,
    private val sessionManager: SessionManager2,
) : AntiCarJackExitModeUseCase {

    /**
     * Holds the field type from the last parsed response. Only parseMode sets it, and only for
     * TRIGGER or DATA_1_BYTE; there is no synchronization around it.
     */
    private var cachedType: FieldType? = null
    private val commandFactory: DeviceParamCommandFactory = DeviceParamCommandFactory()

    override fun readSystemMode(deviceId: String): Single<AntiCarJackExitMode> {
        return sendGetCommand(deviceId).map(::parseMode)
    }

    override fun writeSystemMode(deviceId: String, mode: AntiCarJackExitMode): Single<AntiCarJackExitMode> {
        return getType(deviceId).flatMap { type -> sendSetCommand(deviceId, mode, type) }
    }

    private fun getType(deviceId: String): Single<FieldType> {
        val cached = cachedType
        if (cached != null) {
            return Single.fromCallable { cached }
        }

        // An uncached lookup adds a get round trip before the set. The extractor reads the type
        // without storing it in cachedType.
        return sendGetCommand(deviceId).map(ModeTypeExtractor)
    }

    private fun sendGetCommand(deviceId: String): Single<Response2> {
        val device = sessionManager.findDevice(deviceId)
        val command = commandFactory.buildAntiCarJackExitModeCommand(device.type)
        return gateway.sendGetParamCommand(command, deviceId)
    }

    /**
     * A TRIGGER reply carries an output state, which modeOrThrow maps to a mode. A DATA_1_BYTE
     * reply is decoded as the mode directly. Every other type, and a missing type, throws
     * ErrorFactory.
     */
    private fun parseMode(response: Response2): AntiCarJackExitMode {
        return when (response.type) {
            FieldType.DATA_BLOB -> throw ErrorFactory()
            FieldType.TRIGGER -> {
                cachedType = response.type
                modeOrThrow(OutputState.fromResponse(response))
            }

            FieldType.DATA_1_BYTE -> {
                cachedType = response.type
                AntiCarJackExitMode.fromResponse(response)
            }

            FieldType.DATA_2_BYTE -> throw ErrorFactory()
            FieldType.DATA_4_BYTE -> throw ErrorFactory()
            FieldType.DATA_8_BYTE -> throw ErrorFactory()
            null -> throw ErrorFactory()
        }
    }

    @Throws(ErrorFactory::class)
    private fun modeOrThrow(state: OutputState): AntiCarJackExitMode {
        return AntiCarJackExitMode.fromOutputState(state) ?: throw ErrorFactory()
    }


private object ModeTypeExtractor : (Response2) -> FieldType {
    override fun invoke(response: Response2): FieldType {
        return response.type
            ?: throw ErrorFactory()
    }
}

/**
 * A TRIGGER parameter can express only two modes: ON stands for PIN_OR_TAG and OFF for PIN_ONLY.
 * PIN_AND_TAG has no output state, so it throws IllegalStateException.
 */
private fun toParamValue(mode: AntiCarJackExitMode): OutputState {
    return when (mode) {
        AntiCarJackExitMode.PIN_OR_TAG -> OutputState.ON
        AntiCarJackExitMode.PIN_ONLY -> OutputState.OFF
        AntiCarJackExitMode.PIN_AND_TAG -> throw IllegalStateException()
    }
}

private fun sendSetCommand(
    deviceId: String,
    mode: AntiCarJackExitMode,
    type: FieldType,
): Single<AntiCarJackExitMode> {
    val device = sessionManager.findDevice(deviceId)
    val dataAsBytes = when (type) {
        FieldType.DATA_BLOB -> throw ErrorFactory()
        FieldType.TRIGGER -> toParamValue(mode).toRawData()
        FieldType.DATA_1_BYTE -> mode.toRawData()
        FieldType.DATA_2_BYTE -> throw ErrorFactory()
        FieldType.DATA_4_BYTE -> throw ErrorFactory()
        FieldType.DATA_8_BYTE -> throw ErrorFactory()
    }

    val command = commandFactory.buildAntiCarJackExitModeCommand(device.type, dataAsBytes)
    // The set reply goes through parseMode, so it also refreshes cachedType.
    return gateway.sendSetParamCommand(command, deviceId).map(::parseMode)
}
}
