/*
 * Contract for reading and writing a device's turbo timer duration, keyed by device id.
 */
package bluetooth.devices

import io.reactivex.Single
import kotlin.time.Duration

interface TurboTimerUseCase {

	fun getTurboTimerDuration(deviceId: String): Single<Duration>

	fun setTurboTimerDuration(deviceId: String, duration: Duration): Single<Duration>
}
