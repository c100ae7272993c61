/*
 * Contract for reading and writing a device's engine fuel type as Singles.
 */
package bluetooth.devices

import alarm.protocol.FuelType
import io.reactivex.Single

interface EngineTypeUseCase {

	fun getEngineType(deviceId: String): Single<FuelType>

	fun setEngineType(deviceId: String, type: FuelType): Single<FuelType>
}
