package bluetooth

import jj.n_2

interface AvailabilityProvider {

	/**
	 * Availability of the Bluetooth stack as a stream of states.
	 */
	fun observeAvailability(): n_2<Availability>

	enum class Availability {
		AVAILABLE,
		LIMITED
	}
}
