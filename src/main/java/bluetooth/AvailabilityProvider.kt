/*
 * Declares a stream of Bluetooth availability, either fully available or limited.
 */
package bluetooth

import io.reactivex.Observable

interface AvailabilityProvider {

	fun observeAvailability(): Observable<Availability>

	enum class Availability {
		AVAILABLE,
		LIMITED
	}
}
