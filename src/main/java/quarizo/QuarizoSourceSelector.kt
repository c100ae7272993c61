/*
 * Chooses how keyfobs are read from the device version stored for the MAC. Versions passing
 * isAtLeast(8.1.0) use the single status-command list reader, and older ones use the per-slot
 * characteristic reader.
 */
package quarizo

import app.bluetooth.settings.SessionManager2
import app.version.Version
import com.alrorio.author.connect.core.datalayer.bluetooth.BluetoothGateway

class QuarizoSourceSelector(
	private val gateway: BluetoothGateway,
	private val sessionManager: SessionManager2
) {
	fun selectSource(mac: String): QuarizoSource {
		val quarizoListVersion = sessionManager.getDeviceVersion(mac)

		return if (quarizoListVersion.isAtLeast(Version(8, 1, 0))) {
			QuarizoListReader(gateway, sessionManager)
		} else {
			QuarizoStatusReader(gateway)
		}
	}
}
