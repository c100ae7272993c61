/*
 * Contract for switching a device, addressed by MAC, into pairing mode.
 */
package bluetooth.devices

import io.reactivex.Single

interface DataUseCase {

	fun enablePairingMode(mac: String): Single<Unit>
}
