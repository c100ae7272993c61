/*
 * Builds a ComfortViewModel for one Bluetooth device. Dagger injects the navigator, the
 * vehicle-parameter services, the Bluetooth session manager and the connection-lost source. The
 * device is supplied at runtime through the assisted Factory. The lifecycle library then calls
 * create, which accepts only the ComfortViewModel class and passes every stored dependency to its
 * constructor in a fixed order.
 */
package app.di8

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bluetooth.settings.SessionManager2
import app.navigation2.Navigator
import app.vehicle.param.ComfortUseCases
import app.vehicle.param.HandsfreeService
import app.vehicle.param.IgnitionUnlockRepository
import app.vehicle.param.LockBySpeedService
import app.vehicle.param.MirrorsControlService
import app.vehicle.param.ParameterAccessService
import app.vehicle.param.WindowsOpenService
import bluetooth.BluetoothScanDevice
import bluetooth.ConnectionLostSource
import bluetooth.options2.ComfortViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

class ComfortViewModelFactory @AssistedInject internal constructor(
    private val navigator: Navigator,
    private val mirrorsFoldingUseCases: MirrorsControlService,
    private val comfortUseCases: ComfortUseCases,
    private val ventilationUseCases: WindowsOpenService,
    private val lockBySpeedUseCases: LockBySpeedService,
    private val unlockByIgnitionUseCases: IgnitionUnlockRepository,
    private val handsFreeComfortSettingsUseCases: HandsfreeService,
    private val overspeedComfortSettingsUseCases: ParameterAccessService,
    private val bluetoothSessionManager: SessionManager2,
    @Assisted private val device: BluetoothScanDevice,
    private val connectionCloseUseCase: ConnectionLostSource
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any other class fails here with IllegalArgumentException, which is what keeps the
        // unchecked cast to T below from ever being wrong.
        require(modelClass == ComfortViewModel::class.java)

        return ComfortViewModel(
            navigator,
            mirrorsFoldingUseCases,
            comfortUseCases,
            ventilationUseCases,
            lockBySpeedUseCases,
            unlockByIgnitionUseCases,
            handsFreeComfortSettingsUseCases,
            overspeedComfortSettingsUseCases,
            bluetoothSessionManager,
            device,
            connectionCloseUseCase
        ) as T
    }

    /**
     * Dagger generates the implementation. Callers pass only the device, and every other
     * constructor argument comes from the dependency graph.
     */
    @AssistedFactory
    interface Factory {
        /**
         * Creates and returns an instance of [ViewModelProvider.Factory].
         */
        fun create(device: BluetoothScanDevice?): ComfortViewModelFactory?
    }
}
