/*
 * Builds DeviceSettingsViewModel for a single device. It forwards the dependencies held in its
 * constructor and adds the device's MAC address. The nested AssistedFactory lets dependency
 * injection produce one factory per address, with the other dependencies filled in by the
 * injector.
 */
package app.di.manager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bluetooth.settings.SessionManager2
import app.devicesettings.viewmodel.DeviceSettingsViewModel
import app.device2.QuarizoThresholdGateway
import app.navigation2.Navigator
import bluetooth.ConnectionLostSource
import bluetooth.devices.ConfigRepository2
import com.alrorio.author.connect.core.manager.onboarding.OnboardingManager
import com.alrorio.author.connect.core.manager.support.SupportManager

class SessionViewModelFactory(
    private val sessionManager: SessionManager2,
    private val supportManager: SupportManager,
    private val onboardingManager: OnboardingManager,
    private val navigator: Navigator,
    private val connectionCloseUseCase: ConnectionLostSource,
    private val authThresholdGateway: QuarizoThresholdGateway,
    private val keyfobsLowBatteryNotificationSettingUseCase: ConfigRepository2,
    private val deviceMacAddress: String
): ViewModelProvider.Factory{


    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any other class fails here with IllegalArgumentException, which also makes the unchecked
        // cast to T below hold.
        require(modelClass == DeviceSettingsViewModel::class.java)
        // The view model takes deviceMacAddress as its fourth argument, unlike the order in this
        // factory's constructor.
        return DeviceSettingsViewModel(
            sessionManager,
            supportManager,
            onboardingManager,
            deviceMacAddress,
            navigator,
            connectionCloseUseCase,
            authThresholdGateway,
            keyfobsLowBatteryNotificationSettingUseCase
        ) as T
    }

    /**
     * The only argument is the MAC address; the other constructor parameters are expected to come
     * from the injector.
     */
    interface AssistedFactory {
        fun create(deviceMacAddress: String): SessionViewModelFactory
    }
}
