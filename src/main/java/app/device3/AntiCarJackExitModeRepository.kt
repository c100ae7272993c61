/*
 * Reads and writes the device's anti-car-jack exit mode over MQTT, wrapping each callback-based
 * request in an RxJava Single. A read sends a get command and decodes the reply according to its
 * field type: a TRIGGER reply goes through OutputState, and a one-byte reply is decoded directly.
 * Decoding stores that field type in cachedType, so a later write can encode the new mode in the
 * same format without asking first. Until some reply has been decoded, each write first fetches
 * the parameter only to learn its type.
 */
package app.device3

import alarm.protocol.AntiCarJackExitMode
import alarm.protocol.FieldType
import alarm.protocol.OutputState
import alarm.protocol.Response2
import app.bluetooth.factory.AntiCarJackExitModeUseCase
import bluetooth.DeviceType
import com.alrorio.author.connect.core.IMqttProcessor
import com.alrorio.author.connect.core.commands.GsmGetSetParamReply
import com.alrorio.author.connect.core.datalayer.bluetooth.DeviceParamCommandFactory
import com.alrorio.author.connect.core.datalayer.bluetooth.GetSetParamCommand
import com.alrorio.author.connect.core.error.network.ServerException
import errors.ErrorFactory
import io.reactivex.Single
import io.reactivex.SingleEmitter

class AntiCarJackExitModeRepository(
    private val mqttProcessor: IMqttProcessor,
) : AntiCarJackExitModeUseCase {
    /**
     * Both the read and the write build their command for DeviceType.IGLA_X through this factory.
     */
    private val commandFactory = DeviceParamCommandFactory()

    // Field type of the parameter, remembered after a successfully parsed reply
    private var cachedType: FieldType? = null

    /**
     * Each subscription sends a new get command, and a successful decode also fills cachedType for
     * later writes.
     */
    override fun readSystemMode(deviceId: String): Single<AntiCarJackExitMode> =
        fetchParamInfo()
            .map(::parseExitMode)

    /**
     * The field type decides the payload encoding, so it must be known before the command is
     * built; an unsupported type makes the Single fail without sending anything.
     */
    override fun writeSystemMode(
        deviceId: String,
        mode: AntiCarJackExitMode,
    ): Single<AntiCarJackExitMode> =
        cachedOrFetchType()
            .flatMap { type ->
                buildSetExitModeSingle(mode, type)
            }

    private fun cachedOrFetchType(): Single<FieldType> =
        cachedType
            ?.let {
                // The cached value is captured when this method runs and is wrapped so that both
                // branches give a Single to flatMap.
                Single.fromCallable { it }
            }
            ?: fetchParamInfo()
                .map(AntiCarJackTypeMapper.instance)

    /**
     * The cache is assigned before decoding, so the type is kept even when the decode that follows
     * throws.
     */
    private fun parseExitMode(response: Response2): AntiCarJackExitMode =
        when (response.type) {
            FieldType.TRIGGER -> {
                cachedType = response.type
                OutputState.fromResponse(response)
                    .toAuthMode()
            }
            FieldType.DATA_1_BYTE -> {
                cachedType = response.type
                AntiCarJackExitMode.fromResponse(response)
            }
            // Wider or missing types throw ErrorFactory, which becomes an error for the subscriber
            // because it is raised inside map or inside the caller's try block.
            FieldType.DATA_BLOB,
            FieldType.DATA_2_BYTE,
            FieldType.DATA_4_BYTE,
            FieldType.DATA_8_BYTE,
            null,
            -> throw ErrorFactory()
        }

    /**
     * When fromOutputState finds no mode for the state, the result is an ErrorFactory error, not a
     * default mode.
     */
    private fun OutputState.toAuthMode(): AntiCarJackExitMode =
        AntiCarJackExitMode.fromOutputState(this)
            ?: throw ErrorFactory()

    /**
     * Used for TRIGGER parameters: PIN_OR_TAG maps to ON and PIN_ONLY to OFF, while PIN_AND_TAG
     * has no on/off form and throws before any command is sent.
     */
    private fun AntiCarJackExitMode.toRawState(): OutputState =
        when (this) {
            AntiCarJackExitMode.PIN_OR_TAG -> OutputState.ON
            AntiCarJackExitMode.PIN_ONLY -> OutputState.OFF
            AntiCarJackExitMode.PIN_AND_TAG -> throw IllegalStateException()
        }

    /**
     * The command is built once, but Single.create sends it again on every subscription.
     */
    private fun fetchParamInfo(): Single<Response2> {
        val command = commandFactory.buildAntiCarJackExitModeCommand(DeviceType.IGLA_X)
        return Single.create { emitter ->
            subscribeParamGet(command, emitter)
        }
    }

    private fun subscribeParamGet(
        command: GetSetParamCommand,
        emitter: SingleEmitter<Response2>,
    ) {
        // A null reply turns restResult into a ServerException, emitted only while the subscriber
        // is still attached; on success the raw Response2 is passed on undecoded.
        mqttProcessor.sendGetParamCommand(command) { result ->
            (result.reply as GsmGetSetParamReply?)
                ?.let {
                    emitter.onSuccess(it.reply)
                } ?: run {
                if (!emitter.isDisposed) {
                    emitter.onError(ServerException(result.restResult))
                }
            }
        }
    }

    private fun buildSetExitModeSingle(
        mode: AntiCarJackExitMode,
        type: FieldType,
    ): Single<AntiCarJackExitMode> {
        // For example, PIN_ONLY on a TRIGGER parameter is sent as the raw data of OutputState.OFF,
        // while on a DATA_1_BYTE parameter the mode's own raw data is sent.
        val command = commandFactory.buildAntiCarJackExitModeCommand(
            DeviceType.IGLA_X,
            when (type) {
                FieldType.TRIGGER -> mode.toRawState().toRawData()
                FieldType.DATA_1_BYTE -> mode.toRawData()
                FieldType.DATA_BLOB,
                FieldType.DATA_2_BYTE,
                FieldType.DATA_4_BYTE,
                FieldType.DATA_8_BYTE,
                -> throw ErrorFactory()
            },
        )
        return Single.create { emitter ->
            subscribeSetParam(command, emitter)
        }
    }

    private fun subscribeSetParam(
        command: GetSetParamCommand,
        emitter: SingleEmitter<AntiCarJackExitMode>,
    ) {
        // The reply is decoded with parseExitMode, so a successful write also refreshes
        // cachedType; tryOnError drops a decode failure if the subscriber has already gone.
        mqttProcessor.sendGetParamCommand(command) { result ->
            (result.reply as GsmGetSetParamReply?)
                ?.let {
                    try {
                        emitter.onSuccess(parseExitMode(it.reply))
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
