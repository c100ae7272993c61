package app.provider.network

import app.device.api.SettingApi
import authmode.DeviceMode
import jj.u_2

class DefaultAuthModeRepository(
    private val authModeUseCases: SettingApi
) : AuthModeRepository {

    override fun getAuthMode(deviceId: String): u_2<DeviceMode> {
        return authModeUseCases.getSetting(deviceId)
    }

    /**
     * Only forwards the call; note the argument order is swapped for SettingApi.
     */
    override fun setAuthMode(mode: DeviceMode, deviceId: String): u_2<DeviceMode> {
        return authModeUseCases.setSetting(deviceId, mode)
    }
}
