package bluetooth

import app.bluetooth2.BleManager
import io.reactivex.Observable

class BleScanner(private val bleRepository: BleManager):BleDeviceSource {

	// Scanning is stopped when the subscriber disposes.
	override fun observeDevices(): Observable<Set<BluetoothScanDevice>> {
		return scanDevices().doOnDispose { stopScan(this) }
	}

	private fun scanDevices(): Observable<Set<BluetoothScanDevice>> {
		// Passes 30 and the name filter to the manager; only devices the filter accepts are
		// reported.
		return bleRepository.scanDevices(30, DeviceNameMatcher)
	}

	private fun stopScan(it: BleScanner) {
		it.bleRepository.stopScan()
	}

	// Accepts a device only when both its advertising name and its name are known device types.
	private object DeviceNameMatcher : (String, String?) -> Boolean {
		override fun invoke(name: String, advertisingName: String?): Boolean {

			// A null advertising name never matches, so devices without one are always rejected.
			return DeviceType.findByName(advertisingName)!=DeviceType.UNKNOWN
				&& DeviceType.findByName(name)!=DeviceType.UNKNOWN
		}
	}
}
