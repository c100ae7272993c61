package bluetooth

import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway
import jj.u_2

class BluetoothDeviceConnector(
    private val bluetoothGateway: BluetoothGateway,
) : DeviceConnector {

    /**
     * Delegates directly to the gateway; the MAC is passed on without checks.
     */
    override fun connect(mac: String): u_2<Unit> = bluetoothGateway.connectToDevice(mac)
}
