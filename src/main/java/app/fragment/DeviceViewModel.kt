package app.fragment

import app.device.base.BaseDeviceViewModel
import app.navigation2.Navigator
import com.alrorio.author.connect.core.Device
import device.pairing.ModeGateway

class DeviceViewModel(
    device: Device,
    private val navigator: Navigator,
    useCase: ModeGateway
) : BaseDeviceViewModel(device.deviceId, navigator, useCase) {
    /**
     * Returns the navigator passed to the constructor, the same one handed to the base class.
     */
    override fun getNavigator(): Navigator {
        return navigator
    }

}
