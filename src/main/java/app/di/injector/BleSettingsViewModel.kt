/*
 * Passes the device id, navigator and ModeGateway unchanged to BaseViewModel and overrides
 * navigator as a property.
 */
package app.di.injector

import app.navigation2.Navigator
import settings3.BaseViewModel
import device.pairing.ModeGateway

class BleSettingsViewModel(
    deviceId: String,
    override val navigator: Navigator,
    useCase: ModeGateway
) : BaseViewModel(deviceId, navigator, useCase)
