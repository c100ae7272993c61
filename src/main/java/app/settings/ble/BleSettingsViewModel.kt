/*
 * Passes the device id, navigator and VehicleControl unchanged to ComfortSettingsViewModel and
 * adds no behavior of its own.
 */
package app.settings.ble

import comfort.settings.ComfortSettingsViewModel as BaseViewModel
import app.ignition.VehicleControl
import app.navigation2.Navigator

class BleSettingsViewModel(
    deviceId: String,
    override val navigator: Navigator,
    useCase: VehicleControl,
) : BaseViewModel(
    deviceId,
    navigator,
    useCase,
)
