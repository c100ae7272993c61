/*
 * Reads and writes a device's DeviceMode by id, each result delivered as a Single.
 */
package app.provider.network

import authmode.DeviceMode
import io.reactivex.Single

interface AuthModeRepository {

    fun setAuthMode(mode: DeviceMode, deviceId: String): Single<DeviceMode>

    fun getAuthMode(deviceId: String): Single<DeviceMode>
}
