/*
 * Connect screen view model; it reuses the comfort settings base, passing it only the device id,
 * the navigator and the vehicle control.
 */
package app.connect.ui

import comfort.settings.ComfortSettingsViewModel as BaseViewModel
import app.ignition.VehicleControl
import app.navigation2.Navigator
import com.alrorio.author.connect.core.Device

class ConnectViewModel constructor(
    device: Device,
    override val navigator: Navigator,
    useCase: VehicleControl,
) : BaseViewModel(device.deviceId, navigator, useCase) {

}
