package bluetooth

import io.reactivex.Observable

/**
 * Source of ble-devices of different types.
 */
interface BleDeviceSource {

	/**
	 * Emits the whole current set of devices each time rather than single additions.
	 */
	fun observeDevices(): Observable<Set<BluetoothScanDevice>>
}
