package bluetooth.devices

import app.version.Version
import bluetooth.BluetoothScanDevice
import io.reactivex.Single

interface ConnectUseCase {

    /**
     * Takes an array of version sources and the scanned device, and yields a Version.
     */
    fun loadVehicleInfo(
        sources: Array<VersionSource>,
        device: BluetoothScanDevice
    ): Single<Version>
}
