/*
 * Reads and writes the service-mode parking timeout, in seconds, on the CAN controller STM of the
 * device at a MAC, through the Bluetooth gateway. Both device-config methods touch only this one
 * parameter. A write encodes the seconds as unsigned-int bytes. Each response becomes a
 * DigitsState through the matching read or write mapper.
 */
package app.bluetooth.factory

import alarm.protocol.DeviceAddress
import alarm.protocol.ParameterId
import app.device5.DigitsState
import com.alrorio.author.connect.core.Unsigned
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import io.reactivex.Single

class ParkingTimeoutRepository(
    private val gateway: BluetoothGateway,
) : ParkingTimeUseCases {

    override fun readDeviceConfig(mac: String): Single<DigitsState> {
        return gateway
            .sendReadParameterCommand(
                mac,
                DeviceAddress.CAN_CONTROLLER_STM,
                ParameterId.SERVICE_MODE_PARKING_TIMEOUT
            )
            .map(ParkingTimeoutReadMapper::invoke)
    }

    override fun writeDeviceConfig(mac: String, parkingTimeoutInSeconds: Long): Single<DigitsState> {
        // The seconds are encoded as unsigned-int bytes, the same encoding the drive-timeout write
        // uses.
        val bytes = Unsigned.convertUnsignedIntToByteArray(parkingTimeoutInSeconds)
        return gateway
            .sendWriteParameterCommand(
                mac,
                DeviceAddress.CAN_CONTROLLER_STM,
                ParameterId.SERVICE_MODE_PARKING_TIMEOUT,
                bytes
            )
            .map(ParkingTimeoutWriteMapper::invoke)
    }
}
