package app.device.api

import device.DeviceMode
import jj.u_2

/**
 * Reads and writes the DeviceMode of the device with the given MAC; the set call yields a
 * DeviceMode back.
 */
interface SettingApi {
    fun setSetting(mac: String, mode: DeviceMode): u_2<DeviceMode>

    fun getSetting(mac: String): u_2<DeviceMode>
}
