/*
 * Builds a ViewModelProvider.Factory that Dagger fills with the use cases, navigator, feature
 * toggles and Bluetooth session manager from the graph, while the scanned device is supplied at
 * runtime. Callers inject AssistedFactory, call create(device) to get a factory bound to that
 * device, and hand it to ViewModelProvider. The provider then calls create(modelClass), which
 * passes every held dependency into a new SafetyOptionsViewModel.
 */
package app.device.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.bluetooth.factory.AdditionalOptionUseCases
import app.bluetooth.factory.AlarmButtonUseCase
import app.bluetooth.factory.AnalogBlockLogicTypeUseCase
import app.bluetooth.factory.AntiCarJackUseCase
import app.bluetooth.factory.DeviceStateRepository
import app.bluetooth.factory.EngineBlockUseCase
import app.bluetooth.factory.FactoryImmoBlockUseCase
import app.bluetooth.factory.ImmoAuthModeTypeUseCase
import app.bluetooth.factory.OrangeWirePurposeUseCases
import app.bluetooth.factory.ParkingTimeUseCases
import app.bluetooth.factory.ServiceModeTimeoutUseCases
import app.bluetooth.factory.SignalizationLogicUseCases
import app.bluetooth.factory.SirenSignalsUseCases
import app.bluetooth.factory.StartStopSystemUseCases
import app.bluetooth.options.SafetyOptionsViewModel
import app.bluetooth.settings.SessionManager2
import app.navigation2.Navigator
import bluetooth.BluetoothScanDevice
import bluetooth.ConnectionLostSource

import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

class DeviceViewModelFactory @AssistedInject constructor(
    private val navigator: Navigator,
    // Другие зависимости
    private val startTabooUseCases: EngineBlockUseCase,
    private val additionalOptionUseCases: AdditionalOptionUseCases,
    private val startStopSystemUseCases: StartStopSystemUseCases,
    private val additionalSelterelUseCases: FactoryImmoBlockUseCase,
    private val signalizationLogicUseCases: SignalizationLogicUseCases,
    private val sirenSignalsUseCases: SirenSignalsUseCases,
    private val alarmButtonUseCase: AlarmButtonUseCase,
    private val antiRobberyUseCases: AntiCarJackUseCase,
    private val smartphoneRegistrationUseCases: DeviceStateRepository,
    private val orangeWirePurposeUseCases: OrangeWirePurposeUseCases,
    private val serviceModeTimeoutUseCases: ServiceModeTimeoutUseCases,
    private val parkingTimeUseCases: ParkingTimeUseCases,
    private val immoAuthModeTypeUseCase: ImmoAuthModeTypeUseCase,
    private val analogBlockLogicTypeUseCase: AnalogBlockLogicTypeUseCase,
    private val closedConnectionUseCase : ConnectionLostSource,
    private val featureManager: FeatureToggleManager,
    private val bluetoothSessionManager: SessionManager2,
    @Assisted private val device: BluetoothScanDevice,
) : ViewModelProvider.Factory {

    /**
     * Dagger generates this interface's implementation. Callers depend on it rather than on
     * DeviceViewModelFactory, because the graph cannot provide a BluetoothScanDevice.
     */
    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        /**
         * Each call returns a new factory bound to the given device. All other constructor
         * arguments still come from the graph.
         */
        fun create(device: BluetoothScanDevice): DeviceViewModelFactory
    }

    /**
     * Builds only SafetyOptionsViewModel. Any other class fails the require with
     * IllegalArgumentException before the unchecked cast, so the cast to T never sees a different
     * type.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The comparison is exact Class equality, so a subclass of SafetyOptionsViewModel is
        // rejected as well.
        require(modelClass == SafetyOptionsViewModel::class.java)
        // Arguments are positional and must follow the SafetyOptionsViewModel constructor
        // order. Several neighbours have related types, so a swap may still compile.
        return SafetyOptionsViewModel(
            navigator,
            startTabooUseCases,
            additionalOptionUseCases,
            startStopSystemUseCases,
            additionalSelterelUseCases,
            signalizationLogicUseCases,
            sirenSignalsUseCases,
            alarmButtonUseCase,
            antiRobberyUseCases,
            smartphoneRegistrationUseCases,
            orangeWirePurposeUseCases,
            serviceModeTimeoutUseCases,
            parkingTimeUseCases,
            immoAuthModeTypeUseCase,
            analogBlockLogicTypeUseCase,
            closedConnectionUseCase,
            featureManager,
            bluetoothSessionManager,
            device
        ) as T
    }
}
