/*
 * Builds BleSettingsViewModel for one device. The device id arrives at runtime through
 * DeviceViewModelAssistedFactory, while Dagger injects the navigator and the ModeGateway. A
 * ViewModelProvider given this factory calls create, which accepts only BleSettingsViewModel.
 */
package app.device.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.injector.BleSettingsViewModel
import app.navigation2.Navigator
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import device.pairing.ModeGateway

class DeviceViewModelFactory @AssistedInject constructor(
    @Assisted private val deviceId: String,
    private val navigator: Navigator,
    private val useCase: ModeGateway,
) : ViewModelProvider.Factory {

    @AssistedFactory
    interface DeviceViewModelAssistedFactory {
        fun create(deviceId: String): DeviceViewModelFactory
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Requesting any other class throws IllegalArgumentException, which is also what makes the
        // unchecked cast below hold.
        require(modelClass == BleSettingsViewModel::class.java)
        return BleSettingsViewModel(
            deviceId = deviceId,
            navigator = navigator,
            useCase = useCase
        ) as T
    }
}
