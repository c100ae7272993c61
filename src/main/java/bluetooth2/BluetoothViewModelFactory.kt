/*
 * Builds a BleScannerViewModel from five injected services. The nested assisted factory takes no
 * arguments, so each factory it returns carries the same injected services, and that factory's
 * create then constructs the view model when a ViewModelProvider asks for it.
 */
package bluetooth2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bluetooth.settings.SessionManager2
import app.navigation2.Navigator
import bluetooth.AvailabilityProvider
import bluetooth.BleDeviceSource
import bluetooth.DeviceConnector
import bluetooth.scanner.ui.BleScannerViewModel
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

class BluetoothViewModelFactory @AssistedInject constructor(
    private val navigator: Navigator,
    private val bluetoothDeviceScannerUseCase: BleDeviceSource,
    private val gattConnectionUseCase: DeviceConnector,
    private val bluetoothAccessUseCase: AvailabilityProvider,
    private val bluetoothSessionManager: SessionManager2
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Asking for any other class throws IllegalArgumentException, which is what lets the
        // unchecked cast to T below hold.
        require(modelClass == BleScannerViewModel::class.java)

        return BleScannerViewModel(
            navigator = navigator,
            bluetoothDeviceScannerUseCase = bluetoothDeviceScannerUseCase,
            gattConnectionUseCase = gattConnectionUseCase,
            bluetoothAccessUseCase = bluetoothAccessUseCase,
            bluetoothSessionManager = bluetoothSessionManager
        ) as T
    }

    @AssistedFactory
    interface Factory {
        fun create(): BluetoothViewModelFactory
    }
}
