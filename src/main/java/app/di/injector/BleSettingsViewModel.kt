package app.di.injector

import app.navigation2.Navigator
import base.BaseViewModel
import device.pairing.ModeGateway

/**
 * The device id is handed on to BaseViewModel unchanged.
 */
internal class BleSettingsViewModel(
    deviceId: String,
    override val navigator: Navigator,
    useCase: ModeGateway
) : BaseViewModel(deviceId, navigator, useCase)
