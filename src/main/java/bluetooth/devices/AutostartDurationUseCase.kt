/*
 * Contract for reading and writing a device's autostart duration, keyed by device id.
 */
package bluetooth.devices

import io.reactivex.Single
import kotlin.time.Duration

interface AutostartDurationUseCase {

	fun getAutostartDuration(deviceId: String): Single<Duration>

	fun setAutostartDuration(deviceId: String, duration: Duration): Single<Duration>
}
