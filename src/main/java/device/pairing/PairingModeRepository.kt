/*
 * Reads and writes a device's pairing mode through the MQTT processor, exposing each exchange as
 * an RxJava Single. A read sends a pairing-mode parameter command and decodes the reply into a
 * SmartRegType according to the field type the device reports. A write first learns that field
 * type, encodes the requested state in it, sends the command and decodes the reply the same way.
 * cachedType is set only while decoding a reply, so a write made before any decoded reply costs an
 * extra read.
 */
package device.pairing

import alarm.protocol.FieldType
import alarm.protocol.OutputState
import alarm.protocol.Response2
import app.bluetooth.factory.DeviceStateRepository
import bluetooth.DeviceType
import com.alrorio.author.connect.core.IMqttProcessor
import com.alrorio.author.connect.core.commands.GsmGetSetParamReply
import com.alrorio.author.connect.core.datalayer.bluetooth.DeviceParamCommandFactory
import com.alrorio.author.connect.core.error.network.ServerException
import errors.UnexpectedResponseException
import io.reactivex.Single
import settings2.SmartRegType

class PairingModeRepository(
    private val mqttProcessor: IMqttProcessor
) : DeviceStateRepository {

    private val commandFactory = DeviceParamCommandFactory()

    // Field type of the pairing-mode parameter, remembered once the device has reported it
    private var cachedType: FieldType? = null

    /**
     * A cached type is returned without contacting the device; otherwise a fresh read supplies it,
     * failing with UnexpectedResponseException when the reply has no type. This path does not
     * store the type in the cache.
     */
    private fun loadType(): Single<FieldType> =
        cachedType?.let { type -> Single.fromCallable { type } }
            ?: requestPairingMode().map { response ->
                response.type ?: throw UnexpectedResponseException()
            }

    /**
     * TRIGGER replies go through OutputState, so ON becomes HID and OFF or NA become CLASSIC.
     * DATA_1_BYTE replies are decoded directly. Only these two types are cached; null and every
     * other type fail.
     */
    private fun resolveState(response: Response2): SmartRegType =
        when (response.type) {
            FieldType.TRIGGER -> {
                cachedType = response.type
                OutputState.fromResponse(response).toDeviceState()
            }
            FieldType.DATA_1_BYTE -> {
                cachedType = response.type
                SmartRegType.fromResponse(response)
            }
            null,
            FieldType.DATA_BLOB,
            FieldType.DATA_2_BYTE,
            FieldType.DATA_4_BYTE,
            FieldType.DATA_8_BYTE -> throw UnexpectedResponseException()
        }

    private fun writeState(state: SmartRegType, type: FieldType): Single<SmartRegType> {
        // The payload is always one byte. For example, HID on a TRIGGER field sends
        // OutputState.ON's value. Unsupported types throw here, inside flatMap, so they reach the
        // caller as an error of the returned Single.
        val value = when (type) {
            FieldType.TRIGGER -> byteArrayOf(state.toSwitchState().value)
            FieldType.DATA_1_BYTE -> byteArrayOf(state.rawValue)
            FieldType.DATA_BLOB,
            FieldType.DATA_2_BYTE,
            FieldType.DATA_4_BYTE,
            FieldType.DATA_8_BYTE -> throw UnexpectedResponseException()
        }
        val command = commandFactory.buildSmartPhonePairingModeCommand(DeviceType.IGLA_X, value)
        return Single.create<SmartRegType> { emitter ->
            mqttProcessor.sendGetParamCommand(command) {
                // Decoding failures go through tryOnError, so they are dropped rather than thrown
                // if the subscriber is already disposed. A missing reply becomes a ServerException
                // carrying the REST result.
                val reply = it.reply as GsmGetSetParamReply?
                if (reply != null) runCatching { resolveState(reply.reply) }
                    .fold({ emitter.onSuccess(it) }, { emitter.tryOnError(it) })
                else if (!emitter.isDisposed) emitter.onError(ServerException(it.restResult))
            }
        }
    }

    /**
     * Uses the same callback handling as writeState but emits the raw response undecoded, leaving
     * interpretation to the caller.
     */
    private fun requestPairingMode(): Single<Response2> {
        val command = commandFactory.buildSmartPhonePairingModeCommand(DeviceType.IGLA_X)
        return Single.create { emitter ->
            mqttProcessor.sendGetParamCommand(command) {
                val reply = it.reply as GsmGetSetParamReply?
                if (reply != null) emitter.onSuccess(reply.reply)
                else if (!emitter.isDisposed) emitter.onError(ServerException(it.restResult))
            }
        }
    }

    private fun OutputState.toDeviceState(): SmartRegType =
        when (this) {
            OutputState.ON -> SmartRegType.HID
            OutputState.OFF, OutputState.NA -> SmartRegType.CLASSIC
            OutputState.ERROR -> throw UnexpectedResponseException()
        }

    private fun SmartRegType.toSwitchState(): OutputState =
        when (this) {
            SmartRegType.HID -> OutputState.ON
            SmartRegType.CLASSIC -> OutputState.OFF
        }

    /**
     * Decoding goes through resolveState, so a successful read also fills cachedType for later
     * writes.
     */
    override fun getPairingMode(deviceId: String) = requestPairingMode().map { resolveState(it) }

    /**
     * The type must be known before encoding, so the type lookup always runs before the write
     * command is sent.
     */
    override fun setPairingMode(deviceId: String, state: SmartRegType): Single<SmartRegType> =
        loadType().flatMap { writeState(state, it) }
}
