/*
 * Reads and writes the service-mode drive timeout over Bluetooth, always addressing the CAN
 * controller STM parameter of the device at the given MAC. A write first encodes the timeout as
 * unsigned-int bytes. Both calls map the gateway's Single response to DigitsState, each through
 * its own mapper object.
 */
package app.bluetooth.factory

import alarm.protocol.DeviceAddress
import alarm.protocol.ParameterId
import app.device5.DigitsState
import com.alrorio.author.connect.core.Unsigned
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import io.reactivex.Single

class DriveTimeoutRepository(
    private val gateway: BluetoothGateway,
) : ServiceModeTimeoutUseCases {

    override fun writeDriveTimeout(mac: String, timeout: Long): Single<DigitsState> {
        // The Long is encoded as unsigned-int bytes, which become the payload of the write
        // command.
        val bytes = Unsigned.convertUnsignedIntToByteArray(timeout)
        return gateway
            .sendWriteParameterCommand(
                mac,
                DeviceAddress.CAN_CONTROLLER_STM,
                ParameterId.SERVICE_MODE_DRIVE_TIMEOUT,
                bytes
            )
            .map(DriveTimeoutWriteMapper::invoke)
    }

    override fun readDriveTimeout(mac: String): Single<DigitsState> {
        return gateway
            .sendReadParameterCommand(
                mac,
                DeviceAddress.CAN_CONTROLLER_STM,
                ParameterId.SERVICE_MODE_DRIVE_TIMEOUT
            )
            .map(DriveTimeoutReadMapper::invoke)
    }
}
