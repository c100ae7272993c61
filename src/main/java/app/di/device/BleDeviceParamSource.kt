/*
 * Reads and writes three device parameters (roaming behaviour, beacon timeout and track timeout)
 * over the Bluetooth gateway. Each call looks up the session's device by id to get its type. It
 * then asks DeviceParamCommandFactory for a command aimed at CAN_CONTROLLER_STM with the matching
 * ParameterId, plus an encoded payload for writes, and sends it through BluetoothGateway for that
 * device id. The gateway's Single<Response2> is mapped by a private mapper object that decodes the
 * reply into an OutputState or an Int. The command is built when the method is called, before
 * anything subscribes to the returned Single.
 */
package app.di.device

import alarm.protocol.DeviceAddress
import alarm.protocol.OutputState
import alarm.protocol.ParameterId
import alarm.protocol.Response2
import app.bluetooth.settings.SessionManager2
import com.alrorio.author.connect.core.Unsigned
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import com.alrorio.author.connect.core.datalayer.bluetooth.DeviceParamCommandFactory
import io.reactivex.Single

class BleDeviceParamSource(
    private val gateway: BluetoothGateway,
    private val sessionManager: SessionManager2
) : DeviceParamSource {

    /**
     * Created with the source and reused by every parameter method here to build its command.
     */
    private val commandFactory = DeviceParamCommandFactory()

    /**
     * Decodes the beacon timeout by reading the reply payload as an unsigned integer and
     * converting it to Int.
     */
    private object BeaconTimeoutGetMapper : (Response2) -> Int {
        override fun invoke(result: Response2): Int =
            Unsigned.uintFromBytes(result.payload).toInt()
    }

    /**
     * Reads the track timeout as an unsigned short starting at offset 0 of the reply payload.
     */
    private object TrackTimeoutGetMapper : (Response2) -> Int {
        override fun invoke(result: Response2): Int =
            Unsigned.ushortFromBytes(result.payload, 0)
    }

    /**
     * Leaves the decoding of the roaming reply to OutputState.fromResponse, which receives the
     * whole Response2 rather than just its payload.
     */
    private object RoamingBehaviorGetMapper : (Response2) -> OutputState {
        override fun invoke(result: Response2): OutputState =
            OutputState.fromResponse(result)
    }

    /**
     * Write replies are decoded the same way as reads: the three set mappers mirror the three get
     * mappers, so a set call's Single yields the value carried in the device's reply.
     */
    private object BeaconTimeoutSetMapper : (Response2) -> Int {
        override fun invoke(result: Response2): Int =
            Unsigned.uintFromBytes(result.payload).toInt()
    }

    private object TrackTimeoutSetMapper : (Response2) -> Int {
        override fun invoke(result: Response2): Int =
            Unsigned.ushortFromBytes(result.payload, 0)
    }

    private object RoamingBehaviorSetMapper : (Response2) -> OutputState {
        override fun invoke(result: Response2): OutputState =
            OutputState.fromResponse(result)
    }

    override fun getRoamingBehavior(deviceId: String): Single<OutputState> {
        // getDevice and the factory run at call time, so any exception they throw comes out of
        // this method directly rather than as an error of the returned Single.
        val command = sessionManager.getDevice(deviceId).let { device ->
            commandFactory.buildCommonCommandForDevice(
                device.type,
                DeviceAddress.CAN_CONTROLLER_STM,
                ParameterId.ROAMING_BEHV
            )
        }

        return gateway.sendGetParamCommand(command, deviceId).map(RoamingBehaviorGetMapper)
    }

    override fun setRoamingBehavior(value: Boolean, deviceId: String): Single<OutputState> {
        // The Boolean becomes an OutputState and then its raw bytes, which form the command
        // payload.
        val command = sessionManager.getDevice(deviceId).let { device ->
            commandFactory.buildCommonCommandForDevice(
                device.type,
                DeviceAddress.CAN_CONTROLLER_STM,
                ParameterId.ROAMING_BEHV,
                OutputState.fromBoolean(value).toRawData()
            )
        }

        return gateway.sendGetParamCommand(command, deviceId).map(RoamingBehaviorSetMapper)
    }

    override fun getBeaconTimeout(deviceId: String): Single<Int> {
        val command = sessionManager.getDevice(deviceId).let { device ->
            commandFactory.buildCommonCommandForDevice(
                device.type,
                DeviceAddress.CAN_CONTROLLER_STM,
                ParameterId.BEACON_TOUT
            )
        }
        return gateway.sendGetParamCommand(command, deviceId).map(BeaconTimeoutGetMapper)
    }

    override fun setBeaconTimeout(value: Int, deviceId: String): Single<Int> {
        // The Int is encoded with convertUnsignedShortToByteArray before it becomes the command
        // payload.
        val command = sessionManager.getDevice(deviceId).let { device ->
            commandFactory.buildCommonCommandForDevice(
                device.type,
                DeviceAddress.CAN_CONTROLLER_STM,
                ParameterId.BEACON_TOUT,
                Unsigned.convertUnsignedShortToByteArray(value)
            )
        }
        return gateway.sendSetParamCommand(command, deviceId).map(BeaconTimeoutSetMapper)
    }

    override fun getTrackTimeout(deviceId: String): Single<Int> {
        val command = sessionManager.getDevice(deviceId).let { device ->
            commandFactory.buildCommonCommandForDevice(
                device.type,
                DeviceAddress.CAN_CONTROLLER_STM,
                ParameterId.TRACK_TOUT
            )
        }

        return gateway.sendGetParamCommand(command, deviceId).map(TrackTimeoutGetMapper)
    }

    override fun setTrackTimeout(value: Int, deviceId: String): Single<Int> {
        val command = sessionManager.getDevice(deviceId).let { device ->
            commandFactory.buildCommonCommandForDevice(
                device.type,
                DeviceAddress.CAN_CONTROLLER_STM,
                ParameterId.TRACK_TOUT,
                Unsigned.convertUnsignedShortToByteArray(value)
            )
        }
        return gateway.sendSetParamCommand(command, deviceId).map(TrackTimeoutSetMapper)
    }

    override fun getFlagParam(parameterName: String): Single<Boolean> {
        return Single.error<Boolean>(Exception("Not implemented in BLE flow"))
    }

    override fun setFlagParam(parameterName: String, value: Boolean): Single<Unit> {
        return Single.error<Unit>(Exception("Not implemented in BLE flow"))
    }
}
