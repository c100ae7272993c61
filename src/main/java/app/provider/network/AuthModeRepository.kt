package app.provider.network

import authmode.DeviceMode
import jj.u_2

/**
 * Both operations emit the mode reported back by the device, not the one that was requested.
 */
interface AuthModeRepository {

    fun setAuthMode(mode: DeviceMode, deviceId: String): u_2<DeviceMode>

    fun getAuthMode(deviceId: String): u_2<DeviceMode>
}
