package bluetooth.devices

import bluetooth.BluetoothScanDevice
import app.version.Version
import io.reactivex.Single

interface ConnectUseCase {

	/**
	 * Takes the version sources and the scanned device, and yields a Version: tries each source in
	 * the given order until one yields a version.
	 */
	fun loadVehicleInfo(vararg sources: VersionSource, device: BluetoothScanDevice): Single<Version>
}
