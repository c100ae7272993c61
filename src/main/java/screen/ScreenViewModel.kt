/*
 * Binds a DeviceSettingsViewModel to one Device's deviceId, passing the navigator and use cases
 * through unchanged.
 */
package screen

import com.alrorio.author.connect.core.Device
import app.devicesettings.DeviceSettings
import app.navigation2.Navigator
import app.settings3.DeviceSettingsViewModel

class ScreenViewModel(
    device: Device,
    override val navigator: Navigator,
    useCases: DeviceSettings
) : DeviceSettingsViewModel(device.deviceId, navigator, useCases)
