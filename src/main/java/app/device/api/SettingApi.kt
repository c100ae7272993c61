/*
 * Writes or reads a device's DeviceMode by MAC, each returning a Single.
 */
package app.device.api

import authmode.DeviceMode
import io.reactivex.Single

interface SettingApi {
    fun setSetting(mac: String, mode: DeviceMode): Single<DeviceMode>

    fun getSetting(mac: String): Single<DeviceMode>
}
