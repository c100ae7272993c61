/*
 * Implements DeviceConnector by passing the MAC straight to the gateway's connect call and
 * returning its Single.
 */
package bluetooth

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import io.reactivex.Single

class BluetoothDeviceConnector(
    private val bluetoothGateway: BluetoothGateway,
) : DeviceConnector {

    override fun connect(mac: String): Single<Unit> = bluetoothGateway.connectToDevice(mac)
}
