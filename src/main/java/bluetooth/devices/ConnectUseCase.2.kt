package bluetooth.devices

import app.version.Version
import bluetooth.BluetoothScanDevice
import jj.u_2

interface ConnectUseCase {

    /**
     * Takes an array of version sources and the scanned device, and yields a Version.
     */
    fun loadVehicleInfo(
        sources: Array<VersionSource>,
        device: BluetoothScanDevice
    ): u_2<Version>
}
