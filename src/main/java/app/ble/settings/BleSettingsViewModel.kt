/*
 * A device settings view model that adds nothing to SettingsViewModel and only passes its
 * constructor arguments through.
 */
package app.ble.settings

import app.navigation2.Navigator
import app.provider.network.AuthModeRepository
import app.settings.SettingsViewModel

class BleSettingsViewModel(
    deviceId: String,
    override val navigator: Navigator,
    useCases: AuthModeRepository
) : SettingsViewModel(deviceId, navigator, useCases)
