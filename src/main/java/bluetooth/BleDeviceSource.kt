package bluetooth

import jj.n_2

/**
 * Source of ble-devices of different types.
 */
interface BleDeviceSource {

	/**
	 * Emits the whole current set of devices each time rather than single additions.
	 */
	fun observeDevices(): n_2<Set<BluetoothScanDevice>>
}
