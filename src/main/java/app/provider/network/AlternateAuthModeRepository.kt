package app.provider.network

import app.device.api.SettingApi
import authmode.DeviceMode
import jj.u_2

class AlternateAuthModeRepository(
    private val authModeUseCases: SettingApi
) : AuthModeRepository {

    override fun getAuthMode(deviceId: String): u_2<DeviceMode> {
        return authModeUseCases.getSetting(deviceId)
    }

    /**
     * Currently the same behaviour as DefaultAuthModeRepository, forwarding to whatever SettingApi
     * it receives.
     */
    override fun setAuthMode(mode: DeviceMode, deviceId: String): u_2<DeviceMode> {
        return authModeUseCases.setSetting(deviceId, mode)
    }
}
