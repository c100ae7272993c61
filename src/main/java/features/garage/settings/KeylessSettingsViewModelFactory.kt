/*
 * A ViewModelProvider.Factory whose create builds a KeylessSettingsViewModel from thirteen
 * injected dependencies plus the MAC address supplied through the nested assisted Factory. Dagger
 * fills the non-assisted constructor parameters; the caller gets Factory, passes the address, and
 * hands the result to a ViewModelProvider. Every create call builds a new view model from the same
 * held dependencies, so one factory object always serves one device address.
 */
package features.garage.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import bluetooth.options.KeylessSettingsViewModel
import com.alrorio.author.connect.core.manager.onboarding.OnboardingManager
import com.alrorio.author.connect.core.manager.support.SupportManager
import bluetooth.devices.ConfigRepository2
import bluetooth.ConnectionLostSource
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.device.api.AntiCarJackStateApi
import app.device.api.OutputStateApi
import app.device.api.RelayStateApi
import app.device.api.SettingApi
import app.bluetooth.factory.AdditionalOptionUseCases
import app.bluetooth.factory.DeviceStateRepository
import app.device2.QuarizoThresholdGateway
import app.navigation2.Navigator
import app.bluetooth.settings.SessionManager2

/**
 * Builds the Bluetooth options screen model for one device, identified by its MAC address.
 */
class KeylessSettingsViewModelFactory @AssistedInject constructor(
    private val sessionManager: SessionManager2,
    private val supportManager: SupportManager,
    private val onboardingManager: OnboardingManager,
    @Assisted private val deviceMacAddress: String,
    private val connectionCloseUseCase: ConnectionLostSource,
    private val navigator: Navigator,
    private val smartphoneAuthModeUseCase: DeviceStateRepository,
    private val authorizationTypeUseCase: SettingApi,
    private val externalWireAuthorizationManagementUseCase: OutputStateApi,
    private val accessUnlockIndicationUseCase: RelayStateApi,
    private val additionalOptionUseCases: AdditionalOptionUseCases,
    private val invertAnalogLockOutputUseCase: AntiCarJackStateApi,
    private val authThresholdGateway: QuarizoThresholdGateway,
    private val keyfobsLowBatteryNotificationSettingUseCase: ConfigRepository2,
) : ViewModelProvider.Factory {
    /**
     * Java erases T, so the final cast checks nothing at run time; it holds only because the
     * require has already proven that T is KeylessSettingsViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only KeylessSettingsViewModel is supported; any other requested class throws
        // IllegalArgumentException.
        require(modelClass == KeylessSettingsViewModel::class.java)
        // The argument order must match the KeylessSettingsViewModel constructor, and several of
        // these parameters share types with neighbours, so a swap may still compile.
        return KeylessSettingsViewModel(
            sessionManager,
            supportManager,
            onboardingManager,
            deviceMacAddress,
            connectionCloseUseCase,
            navigator,
            smartphoneAuthModeUseCase,
            authorizationTypeUseCase,
            externalWireAuthorizationManagementUseCase,
            accessUnlockIndicationUseCase,
            additionalOptionUseCases,
            invertAnalogLockOutputUseCase,
            authThresholdGateway,
            keyfobsLowBatteryNotificationSettingUseCase
        ) as T
    }

    /**
     * Only the MAC address is supplied by the caller; the other thirteen dependencies are injected
     * by Dagger.
     */
    @AssistedFactory
    interface Factory {
        /**
         * Dagger generates the implementation; the returned factory keeps the given address for
         * every view model it creates.
         */
        fun create(deviceMacAddress: String): KeylessSettingsViewModelFactory
    }

}
