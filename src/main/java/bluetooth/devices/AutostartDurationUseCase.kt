package bluetooth.devices

import io.reactivex.rxjava3.core.Single
import kotlin.time.Duration

interface AutostartDurationUseCase {

	fun getAutostartDuration(deviceId: String): Single<Duration>

	/**
	 * Emits the duration reported back after setting.
	 */
	fun setAutostartDuration(deviceId: String, duration: Duration): Single<Duration>
}
