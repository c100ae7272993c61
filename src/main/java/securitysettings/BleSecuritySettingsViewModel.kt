/*
 * Hands the device id, navigator and use cases straight to DeviceSettingsViewModel and adds no
 * behaviour of its own.
 */
package securitysettings

import app.devicesettings.DeviceSettings
import app.navigation2.Navigator
import app.settings3.DeviceSettingsViewModel

class BleSecuritySettingsViewModel(
    deviceId: String,
    override val navigator: Navigator,
    useCases: DeviceSettings
) : DeviceSettingsViewModel(deviceId, navigator, useCases)
