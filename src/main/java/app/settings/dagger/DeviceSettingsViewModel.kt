/*
 * Specializes SettingsViewModel for one Device by passing the device's id, the navigator and the
 * auth-mode repository to its constructor.
 */
package app.settings.dagger

import app.navigation2.Navigator
import app.provider.network.AuthModeRepository
import app.settings.SettingsViewModel
import com.alrorio.author.connect.core.Device

class DeviceSettingsViewModel(
    device: Device,
    override val navigator: Navigator,
    useCases: AuthModeRepository
) : SettingsViewModel(
    device.deviceId,
    navigator,
    useCases
)
