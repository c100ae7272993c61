/*
 * Implements AuthModeRepository by forwarding each call straight to the injected SettingApi and
 * returning its Single unchanged.
 */
package app.provider.network

import app.device.api.SettingApi
import authmode.DeviceMode
import io.reactivex.Single

class AlternateAuthModeRepository(
    private val authModeUseCases: SettingApi
) : AuthModeRepository {

    override fun getAuthMode(deviceId: String): Single<DeviceMode> {
        return authModeUseCases.getSetting(deviceId)
    }

    /**
     * The argument order flips here, because setSetting takes the device id first.
     */
    override fun setAuthMode(mode: DeviceMode, deviceId: String): Single<DeviceMode> {
        return authModeUseCases.setSetting(deviceId, mode)
    }
}
