/*
 * Adapts a Device to the settings base view model by passing only its deviceId, the navigator and
 * the mode gateway.
 */
package app.fragment

import settings3.BaseViewModel as BaseDeviceViewModel
import app.navigation2.Navigator
import com.alrorio.author.connect.core.Device
import device.pairing.ModeGateway

class DeviceViewModel(
    device: Device,
    override val navigator: Navigator,
    useCase: ModeGateway
) : BaseDeviceViewModel(device.deviceId, navigator, useCase)
