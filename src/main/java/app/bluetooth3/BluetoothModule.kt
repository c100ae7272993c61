/*
 * Supplies a DeviceInfoReader backed by the given BluetoothGateway, and wraps it in a new
 * BluetoothDeviceInfoReader on each call.
 */
package app.bluetooth3

import app.firmware.BluetoothDeviceInfoReader
import app.firmware.DeviceInfoReader
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway

class BluetoothModule  {
    fun provideGateway(
        bluetoothGateway: BluetoothGateway
    ): DeviceInfoReader {
        return BluetoothDeviceInfoReader(bluetoothGateway)
    }
}
