package bluetooth.devices

import bluetooth.BluetoothScanDevice
import app.version.Version
import io.reactivex.Single

interface ConnectUseCase {

	/**
	 * Tries each source in the given order until one yields a version.
	 */
	fun loadVehicleInfo(vararg sources: VersionSource, device: BluetoothScanDevice): Single<Version>
}
