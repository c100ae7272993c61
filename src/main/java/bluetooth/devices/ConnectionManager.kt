/*
 * Contract for sending a command to a device addressed by its MAC address.
 */
package bluetooth.devices

import io.reactivex.Single

interface ConnectionManager {

	fun sendCommand(mac: String): Single<Unit>
}
