/*
 * Reads and writes five device parameters (accelerometer switch, motion, strong punch, tilt, weak
 * punch) by sending parameter commands through an MQTT processor and turning each asynchronous
 * reply callback into an RxJava Single. Every command is built by one shared command factory for
 * DeviceType.IGLA_X. Getters pass no data, and setters pass either one encoded byte or an
 * OutputState's raw data. Getters delegate to a fetch method that routes the reply to a matching
 * on...Reply handler, while setters handle the reply inline with the same logic. Nothing is sent
 * until the Single is subscribed, and each subscription sends its own command.
 */
package app.device.params

import com.alrorio.author.connect.core.IMqttProcessor
import com.alrorio.author.connect.core.MqttResult
import com.alrorio.author.connect.core.commands.GsmGetSetParamReply
import com.alrorio.author.connect.core.datalayer.bluetooth.DeviceParamCommandFactory
import com.alrorio.author.connect.core.error.network.ServerException
import bluetooth.DeviceType
import errors.ErrorFactory
import io.reactivex.Single
import io.reactivex.SingleEmitter
import alarm.protocol.FieldType
import alarm.protocol.OutputState
import alarm.protocol.Response2

/**
 * mqttProcessor carries every command and hands back its result through a callback. Apart from it
 * and the command factory, the class keeps no state.
 */
class DeviceParamGatewayImpl(
    private val mqttProcessor: IMqttProcessor
) : DeviceParamGateway {

    /**
     * A get and a set of the same parameter call the same build method, with and without the data
     * argument.
     */
    private val commandFactory = DeviceParamCommandFactory()

    override fun setStrongPunch(deviceId: String, value: Int): Single<Int> {
        // The value parsed from the reply is emitted, not the value passed in, so a subscriber
        // sees what the device reports after the write.
        return Single.create<Int> { emitter ->
            val commandData = encodeByte(value)
            val command = commandFactory.buildStrongPunchCommandForDevice(DeviceType.IGLA_X, commandData)
            // A null reply takes the error path with the REST result. A non-null reply of another
            // type would make the cast throw ClassCastException.
            mqttProcessor.sendGetParamCommand(command) { result ->
                val reply = result.reply as GsmGetSetParamReply?
                reply?.let {
                    val updatedValue = parseUnsignedByte(it.reply)
                    emitter.onSuccess(updatedValue)
                } ?: run {
                    // The error is raised only when emitter.isDisposed is false.
                    if (!emitter.isDisposed) {
                        // Without the isDisposed check, RxJava would pass an error that arrives
                        // after disposal to its global error handler as undeliverable.
                        emitter.onError(ServerException(result.restResult))
                    }
                }
            }
        }
    }

    /**
     * The send runs inside Single.create, so the command goes out only on subscription, and once
     * for each subscriber.
     */
    override fun getMotion(deviceId: String): Single<Int> = Single.create { this.fetchMotion(it) }

    /**
     * Same flow as setStrongPunch, using the weak-punch command.
     */
    override fun setWeakPunch(deviceId: String, value: Int): Single<Int> {
        return Single.create<Int> { emitter ->
            val commandData = encodeByte(value)
            val command = commandFactory.buildWeakPunchCommandForDevice(DeviceType.IGLA_X, commandData)
            mqttProcessor.sendGetParamCommand(command) { result ->
                val reply = result.reply as GsmGetSetParamReply?
                reply?.let {
                    val updatedValue = parseUnsignedByte(it.reply)
                    emitter.onSuccess(updatedValue)
                } ?: run {
                    if (!emitter.isDisposed) {
                        emitter.onError(ServerException(result.restResult))
                    }
                }
            }
        }
    }

    /**
     * Same flow as setStrongPunch, using the motion command.
     */
    override fun setMotion(deviceId: String, value: Int): Single<Int> {
        return Single.create<Int> { emitter ->
            val commandData = encodeByte(value)
            val command = commandFactory.buildMotionCommandForDevice(DeviceType.IGLA_X, commandData)
            mqttProcessor.sendGetParamCommand(command) { result ->
                val reply = result.reply as GsmGetSetParamReply?
                reply?.let {
                    val updatedValue = parseUnsignedByte(it.reply)
                    emitter.onSuccess(updatedValue)
                } ?: run {
                    if (!emitter.isDisposed) {
                        emitter.onError(ServerException(result.restResult))
                    }
                }
            }
        }
    }

    /**
     * Each getter below follows getMotion: subscribe, then fetch, then the matching reply handler.
     */
    override fun getAccelerometer(deviceId: String): Single<OutputState> = Single.create { this.fetchAccelerometer(it) }

    override fun getTilt(deviceId: String): Single<Int> = Single.create { this.fetchTilt(it) }

    override fun getStrongPunch(deviceId: String): Single<Int> = Single.create { this.fetchStrongPunch(it) }

    /**
     * Takes an on/off flag rather than a number. The reply payload is decoded with
     * OutputState.fromBytes without checking its field type, unlike the numeric setters.
     */
    override fun setAccelerometer(deviceId: String, enable: Boolean): Single<OutputState> {
        return Single.create<OutputState> { emitter ->
            val commandData: ByteArray = OutputState.fromBoolean(enable).toRawData()
            val command = commandFactory.buildAccelerometerCommandForDevice(DeviceType.IGLA_X, commandData)
            mqttProcessor.sendGetParamCommand(command) { result ->
                val reply = result.reply as GsmGetSetParamReply?
                reply?.let {
                    val updatedValue = OutputState.fromBytes(it.reply.payload)
                    emitter.onSuccess(updatedValue)
                } ?: run {
                    if (!emitter.isDisposed) {
                        emitter.onError(ServerException(result.restResult))
                    }
                }
            }
        }
    }

    /**
     * Same flow as setStrongPunch, using the tilt command.
     */
    override fun setTilt(deviceId: String, value: Int): Single<Int> {
        return Single.create<Int> { emitter ->
            val commandData = encodeByte(value)
            val command = commandFactory.buildTiltCommandForDevice(DeviceType.IGLA_X, commandData)
            mqttProcessor.sendGetParamCommand(command) { result ->
                val reply = result.reply as GsmGetSetParamReply?
                reply?.let {
                    val updatedValue = parseUnsignedByte(it.reply)
                    emitter.onSuccess(updatedValue)
                } ?: run {
                    // As in the other reply handlers, the error is raised only when
                    // emitter.isDisposed is false.
                    if (!emitter.isDisposed) {
                        emitter.onError(ServerException(result.restResult))
                    }
                }
            }
        }
    }

    override fun getWeakPunch(deviceId: String): Single<Int> = Single.create { fetchWeakPunch(it) }

    /**
     * Keeps only the low 8 bits. For example, 200 becomes the byte -56 (0xC8), 300 wraps to 44 and
     * -1 becomes 0xFF, so values outside 0..255 are sent modulo 256.
     */
    private fun encodeByte(value: Int): ByteArray = arrayOf((value and 0xFF).toByte()).toByteArray()

    /**
     * Reads the first payload byte as unsigned, so the byte -56 gives 200, which inverts
     * encodeByte for 0..255. Any field type other than DATA_1_BYTE throws, and an empty payload
     * makes first() throw NoSuchElementException.
     */
    private fun parseUnsignedByte(data: Response2): Int {
        if (data.type == FieldType.DATA_1_BYTE) {
            return data.payload.first().toUByte().toInt()
        }

        throw ErrorFactory("Data type expected: [" + FieldType.DATA_1_BYTE + "], found: [" + data.type + "]")
    }

    /**
     * Each fetch method passes its emitter and the MqttResult to one of these handlers. They
     * repeat the setters' inline reply logic, and the accelerometer handler decodes OutputState
     * instead of a byte.
     */
    private fun onAccelerometerReply(emitter: SingleEmitter<OutputState>, result: MqttResult<*>) {
        val reply = result.reply as GsmGetSetParamReply?
        reply?.let {
            val updatedValue = OutputState.fromBytes(it.reply.payload)
            emitter.onSuccess(updatedValue)
        } ?: run {
            if (!emitter.isDisposed) {
                emitter.onError(ServerException(result.restResult))
            }
        }
    }

    /**
     * The motion reply is parsed as one unsigned byte.
     */
    private fun onMotionReply(emitter: SingleEmitter<Int>, result: MqttResult<*>) {
        val reply = result.reply as GsmGetSetParamReply?
        reply?.let {
            val updatedValue = parseUnsignedByte(it.reply)
            emitter.onSuccess(updatedValue)
        } ?: run {
            if (!emitter.isDisposed) {
                emitter.onError(ServerException(result.restResult))
            }
        }
    }

    /**
     * The strong-punch reply is parsed as one unsigned byte.
     */
    private fun onStrongPunchReply(emitter: SingleEmitter<Int>, result: MqttResult<*>) {
        val reply = result.reply as GsmGetSetParamReply?
        reply?.let {
            val updatedValue = parseUnsignedByte(it.reply)
            emitter.onSuccess(updatedValue)
        } ?: run {
            if (!emitter.isDisposed) {
                emitter.onError(ServerException(result.restResult))
            }
        }
    }

    /**
     * Like the other handlers, this one calls onError only when emitter.isDisposed is false.
     */
    private fun onTiltReply(emitter: SingleEmitter<Int>, result: MqttResult<*>) {
        val reply = result.reply as GsmGetSetParamReply?
        reply?.let {
            val updatedValue = parseUnsignedByte(it.reply)
            emitter.onSuccess(updatedValue)
        } ?: run {
            if (!emitter.isDisposed) {
                emitter.onError(ServerException(result.restResult))
            }
        }
    }

    /**
     * The weak-punch reply is parsed as one unsigned byte.
     */
    private fun onWeakPunchReply(emitter: SingleEmitter<Int>, result: MqttResult<*>) {
        val reply = result.reply as GsmGetSetParamReply?
        reply?.let {
            val updatedValue = parseUnsignedByte(it.reply)
            emitter.onSuccess(updatedValue)
        } ?: run {
            if (!emitter.isDisposed) {
                emitter.onError(ServerException(result.restResult))
            }
        }
    }

    /**
     * The data-less build is the command getAccelerometer sends. The emitter is captured so the
     * reply callback can complete the Single later.
     */
    private fun fetchAccelerometer(emitter: SingleEmitter<OutputState>) {
        val command = commandFactory.buildAccelerometerCommandForDevice(DeviceType.IGLA_X)
        mqttProcessor.sendGetParamCommand(command) { onAccelerometerReply(emitter, it) }
    }

    private fun fetchMotion(emitter: SingleEmitter<Int>) {
        val command = commandFactory.buildMotionCommandForDevice(DeviceType.IGLA_X)
        mqttProcessor.sendGetParamCommand(command) { onMotionReply(emitter, it) }
    }

    private fun fetchStrongPunch(emitter: SingleEmitter<Int>) {
        val command = commandFactory.buildStrongPunchCommandForDevice(DeviceType.IGLA_X)
        mqttProcessor.sendGetParamCommand(command) { onStrongPunchReply(emitter, it) }
    }

    private fun fetchTilt(emitter: SingleEmitter<Int>) {
        val command = commandFactory.buildTiltCommandForDevice(DeviceType.IGLA_X)
        mqttProcessor.sendGetParamCommand(command) { onTiltReply(emitter, it) }
    }

    private fun fetchWeakPunch(emitter: SingleEmitter<Int>) {
        val command = commandFactory.buildWeakPunchCommandForDevice(DeviceType.IGLA_X)
        mqttProcessor.sendGetParamCommand(command) { onWeakPunchReply(emitter, it) }
    }
}
