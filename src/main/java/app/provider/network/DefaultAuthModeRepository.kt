/*
 * Implements AuthModeRepository as a pass-through: each method delegates to the SettingApi it was
 * given and returns that Single as is.
 */
package app.provider.network

import app.device.api.SettingApi
import authmode.DeviceMode
import io.reactivex.Single

class DefaultAuthModeRepository(
    private val authModeUseCases: SettingApi
) : AuthModeRepository {

    override fun getAuthMode(deviceId: String): Single<DeviceMode> {
        return authModeUseCases.getSetting(deviceId)
    }

    /**
     * The device id moves to the first argument for setSetting.
     */
    override fun setAuthMode(mode: DeviceMode, deviceId: String): Single<DeviceMode> {
        return authModeUseCases.setSetting(deviceId, mode)
    }
}
