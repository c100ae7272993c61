/*
 * Creates the accelerometer view model for one device: Dagger injects the navigator, parameter
 * gateway and session manager, while the device id is supplied at run time through the assisted
 * factory.
 */
package app.di9

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bluetooth.settings.SessionManager2
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.navigation2.Navigator
import app.device.params.DeviceParamGateway
import accelerometer.AccelerometerViewModel2 as AccelerometerViewModel

class MacViewModelFactory @AssistedInject
constructor(
    @Assisted private val deviceId: String,
    private val navigator: Navigator,
    private val accelerometerOptions: DeviceParamGateway,
    private val sessionManager: SessionManager2
) : ViewModelProvider.Factory {

    @AssistedFactory
    interface SessionViewModelAssistedFactory {
        fun create(deviceId: String): MacViewModelFactory
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any other requested class fails with IllegalArgumentException; only
        // AccelerometerViewModel2 is built, which is what makes the unchecked cast below hold.
        require(modelClass == AccelerometerViewModel::class.java)
        return AccelerometerViewModel(deviceId, navigator, accelerometerOptions, sessionManager) as T
    }
}
