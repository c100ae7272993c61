/*
 * Reads and writes sensor parameters of a Bluetooth device and returns each result as an RxJava
 * Single. Every method looks up the device through the session manager to pick the command variant
 * for its type. It then builds the command, adding a payload when writing, sends it through the
 * gateway and maps the reply. Accelerometer replies become an OutputState through the two mappers.
 * The four numeric parameters all go through parseResponseByte, which accepts only one-byte data
 * replies and yields 0 to 255.
 */
package app.device.params

import alarm.protocol.OutputState
import alarm.protocol.FieldType
import alarm.protocol.Response2
import app.bluetooth.settings.SessionManager2
import app.vehicle.param.ErrorFactory
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import com.alrorio.author.connect.core.datalayer.bluetooth.DeviceParamCommandFactory
import io.reactivex.Single

internal class BluetoothParamClient(
    private val gateway: BluetoothGateway,
    private val sessionManager: SessionManager2
) : DeviceParamGateway {

    private val commandFactory = DeviceParamCommandFactory()

    override fun getAccelerometer(deviceId: String): Single<OutputState> {
        // The device lookup and command building run when this method is called, before anyone
        // subscribes to the returned Single.
        val device = sessionManager.findDevice(deviceId)
        val command = commandFactory.buildAccelerometerCommandForDevice(device.type)

        return gateway.sendGetParamCommand(command, deviceId)
            .map(AccelerometerReadMapper)
    }

    override fun setAccelerometer(deviceId: String, enabled: Boolean): Single<OutputState> {
        val device = sessionManager.findDevice(deviceId)
        // The boolean becomes an OutputState whose raw data is the command payload, so one builder
        // serves both the read (no payload) and the write.
        val state = OutputState.fromBoolean(enabled)
        val command = commandFactory.buildAccelerometerCommandForDevice(device.type, state.toRawData())

        return gateway.sendGetParamCommand(command, deviceId)
            .map(AccelerometerWriteMapper)
    }

    override fun getMotion(deviceId: String): Single<Int> {
        val device = sessionManager.findDevice(deviceId)
        val command = commandFactory.buildMotionCommandForDevice(device.type)

        return gateway.sendGetParamCommand(command, deviceId)
            .map(::parseResponseByte)
    }

    override fun setMotion(deviceId: String, value: Int): Single<Int> {
        val device = sessionManager.findDevice(deviceId)
        // toByte keeps only the low 8 bits, so 300 is sent as 44 and 200 as the signed byte -56.
        val payload = arrayOf(value.toByte()).toByteArray()
        val command = commandFactory.buildMotionCommandForDevice(device.type, payload)

        return gateway.sendGetParamCommand(command, deviceId)
            .map(::parseResponseByte)
    }

    override fun getTilt(deviceId: String): Single<Int> {
        val device = sessionManager.findDevice(deviceId)
        val command = commandFactory.buildTiltCommandForDevice(device.type)

        return gateway.sendGetParamCommand(command, deviceId)
            .map(::parseResponseByte)
    }

    override fun setTilt(deviceId: String, value: Int): Single<Int> {
        val device = sessionManager.findDevice(deviceId)
        // The same one-byte truncation as in setMotion applies to the tilt value.
        val payload = arrayOf(value.toByte()).toByteArray()
        val command = commandFactory.buildTiltCommandForDevice(device.type, payload)

        return gateway.sendGetParamCommand(command, deviceId)
            .map(::parseResponseByte)
    }

    override fun getWeakPunch(deviceId: String): Single<Int> {
        val device = sessionManager.findDevice(deviceId)
        val command = commandFactory.buildWeakPunchCommandForDevice(device.type)

        return gateway.sendGetParamCommand(command, deviceId)
            .map(::parseResponseByte)
    }

    override fun setWeakPunch(deviceId: String, value: Int): Single<Int> {
        val device = sessionManager.findDevice(deviceId)
        val payload = arrayOf(value.toByte()).toByteArray()
        val command = commandFactory.buildWeakPunchCommandForDevice(device.type, payload)

        return gateway.sendGetParamCommand(command, deviceId)
            .map(::parseResponseByte)
    }

    override fun getStrongPunch(deviceId: String): Single<Int> {
        val device = sessionManager.findDevice(deviceId)
        val command = commandFactory.buildStrongPunchCommandForDevice(device.type)

        return gateway.sendGetParamCommand(command, deviceId)
            .map(::parseResponseByte)
    }

    override fun setStrongPunch(deviceId: String, value: Int): Single<Int> {
        val device = sessionManager.findDevice(deviceId)
        val payload = arrayOf(value.toByte()).toByteArray()
        val command = commandFactory.buildStrongPunchCommandForDevice(device.type, payload)

        return gateway.sendGetParamCommand(command, deviceId)
            .map(::parseResponseByte)
    }

    /**
     * Shared by every numeric getter and setter, so a setter emits the byte the device sends back,
     * not the argument it was given.
     */
    private fun parseResponseByte(response: Response2): Int {
        // Any other field type is thrown as ErrorFactory inside map, which reaches subscribers as
        // an error of the Single.
        if (response.type != FieldType.DATA_1_BYTE) {
            throw ErrorFactory("Data type expected: [${FieldType.DATA_1_BYTE}], found: [${response.type}]")
        }
        // Only the first payload byte is read, and an empty payload makes first() throw.
        // Converting through toUByte avoids sign extension, so byte -1 gives 255.
        return response
            .payload.first()
            .toUByte()
            .toInt()
    }
}
