/*
 * Reads and writes a device's smartphone pairing mode, whose encoding depends on the field type
 * the device reports in each reply. A TRIGGER reply is read as an OutputState and a one-byte data
 * reply as a SmartRegType, and that type is cached with the device id. A set reuses the cached
 * type only for the same device; otherwise it asks the device first, then encodes the mode in that
 * format. Any other field type fails the Single with an ErrorFactory error.
 */
package app.bluetooth.factory

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import com.alrorio.author.connect.core.datalayer.bluetooth.DeviceParamCommandFactory
import com.alrorio.author.connect.core.datalayer.bluetooth.GetSetParamCommand
import bluetooth.BluetoothScanDevice
import app.vehicle.param.ErrorFactory
import io.reactivex.Single
import alarm.protocol.FieldType
import alarm.protocol.OutputState
import alarm.protocol.Response2
import app.bluetooth.settings.SessionManager2
import settings2.SmartRegType

class SmartPhonePairingRepository(
    private val gateway: BluetoothGateway,
    private val sessionManager: SessionManager2,
) : DeviceStateRepository {

    private val commandFactory = DeviceParamCommandFactory()

    // Field type of the pairing parameter, remembered once the device has reported it
    private var cachedParamType: FieldType? = null

    // Device whose reply last set cachedParamType
    private var cachedParamDeviceId: String? = null

    override fun getPairingMode(deviceId: String): Single<SmartRegType> {
        return requestPairingParam(deviceId)
            .map(::toPairingType)
            .doOnSuccess { cachedParamDeviceId = deviceId }
    }

    override fun setPairingMode(deviceId: String, state: SmartRegType): Single<SmartRegType> {
        return fetchParamType(deviceId)
            .flatMap { sendPairingType(deviceId, state, it) }
    }

    private fun fetchParamType(deviceId: String): Single<FieldType> {
        val cached = cachedParamType
        if (cached != null && cachedParamDeviceId == deviceId) {
            // The local snapshot is captured, so a later change to the field does not alter this
            // result.
            return Single.fromCallable { cached }
        }
        // This path skips parsePairingType, so it leaves both cache fields as they were. The
        // parsed set reply fills them later.
        return requestPairingParam(deviceId)
            .map { it.type ?: throw ErrorFactory() }
    }

    private fun requestPairingParam(deviceId: String): Single<Response2> {
        return sessionManager.findDevice(deviceId)
            .let { commandFactory.buildSmartPhonePairingModeCommand(it.type) }
            .let { gateway.sendGetParamCommand(it, deviceId) }
    }

    private fun parsePairingType(response: Response2): SmartRegType {
        return when (response.type) {
            null -> throw ErrorFactory()
            FieldType.TRIGGER -> {
                // The type is cached only for supported replies. The device id is stored
                // afterwards, in doOnSuccess, once parsing has succeeded.
                cachedParamType = response.type
                toPairingModeType(OutputState.fromResponse(response))
            }
            FieldType.DATA_1_BYTE -> {
                cachedParamType = response.type
                SmartRegType.fromResponse(response)
            }
            FieldType.DATA_BLOB,
            FieldType.DATA_2_BYTE,
            FieldType.DATA_4_BYTE,
            FieldType.DATA_8_BYTE,
                -> throw ErrorFactory()
        }
    }

    private fun sendPairingType(
        deviceId: String,
        state: SmartRegType,
        paramType: FieldType,
    ): Single<SmartRegType> {
        return sessionManager.findDevice(deviceId)
            .let { device -> writePairingType(device, state, paramType) }
            .let { gateway.sendSetParamCommand(it, deviceId) }
            .map(::toPairingType)
            .doOnSuccess { cachedParamDeviceId = deviceId }
    }

    private fun toPairingModeType(state: OutputState) = when (state) {
        // NA is treated like OFF, so a trigger with no reported state reads as CLASSIC.
        OutputState.NA, OutputState.OFF -> SmartRegType.CLASSIC
        OutputState.ON -> SmartRegType.HID
        OutputState.ERROR -> throw ErrorFactory()
    }

    private fun toDeviceState(type: SmartRegType) = when (type) {
        SmartRegType.HID -> OutputState.ON
        SmartRegType.CLASSIC -> OutputState.OFF
    }

    private fun writePairingType(
        device: BluetoothScanDevice,
        state: SmartRegType,
        paramType: FieldType,
    ): GetSetParamCommand {
        val payload = when (paramType) {
            // This is the inverse of toPairingModeType: HID is sent as ON and CLASSIC as OFF.
            FieldType.TRIGGER -> byteArrayOf(toDeviceState(state).value)
            FieldType.DATA_1_BYTE -> byteArrayOf(state.rawValue)
            FieldType.DATA_BLOB, FieldType.DATA_2_BYTE, FieldType.DATA_4_BYTE,
            FieldType.DATA_8_BYTE,
            -> throw ErrorFactory()
        }
        return commandFactory.buildSmartPhonePairingModeCommand(device.type, payload)
    }

    private fun toPairingType(it: Response2) = it.let(::parsePairingType)
}
