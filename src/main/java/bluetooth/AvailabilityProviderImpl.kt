/*
 * Turns the BLE manager's connection-state stream into the two-level availability stream. Each
 * state is mapped to AVAILABLE or LIMITED, and repeated values are dropped.
 */
package bluetooth

import app.bluetooth2.BleManager
import app.bluetooth2.BleManagerImpl
import io.reactivex.Observable

class AvailabilityProviderImpl(private val repository: BleManager) : AvailabilityProvider {

	// Maps the manager state to availability and emits only changes.
	override fun observeAvailability(): Observable<AvailabilityProvider.Availability> {
		return repository.observeState()
			.map(AvailabilityMapper::invoke)
			.distinctUntilChanged()
	}

	private object AvailabilityMapper : (BleManagerImpl.ConnectionState) -> AvailabilityProvider.Availability {
		override fun invoke(state: BleManagerImpl.ConnectionState): AvailabilityProvider.Availability {
			return when (state) {
				// Only READY counts as available; every other connection state falls through to
				// LIMITED.
				BleManagerImpl.ConnectionState.READY -> AvailabilityProvider.Availability.AVAILABLE
				else -> AvailabilityProvider.Availability.LIMITED
			}
		}
	}
}
